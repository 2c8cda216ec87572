package com.quavaren.satori.login;

import com.quavaren.satori.TestApp;
import com.quavaren.satori.spotify.SpotifyError;
import com.quavaren.satori.spotify.SpotifyService;
import com.quavaren.satori.spotify.SpotifyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import retrofit2.Response;
import retrofit2.Retrofit;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SpotifyTest {
    @Test
    public void theTokenGivesItsUserAndABadTokenTheSpotifyError() throws Exception {
        String token = StandInServer.start().spotify.issueToken("ann.lee", "ann@example.com", "1990-03-07", "Ann Marie Lee");
        LoginPresenter2 presenter = new LoginPresenter2(true);
        TestApp.component().injectLoginCallback(presenter);
        SpotifyService spotify = presenter.spotifyService;
        Retrofit retrofit = presenter.retrofit;

        SpotifyUser user = spotify.getUser(SpotifyService.AuthHelper.bearer(token)).execute().body();
        assertEquals("ann.lee", user.getId());
        assertEquals("ann@example.com", user.getEmail());
        assertEquals("1990-03-07", user.getBirthdate());
        assertEquals("Ann", user.getFirstName());
        assertEquals("Marie Lee", user.getLastName());

        Response<SpotifyUser> bad = spotify.getUser(SpotifyService.AuthHelper.bearer("expired")).execute();
        assertFalse(bad.isSuccessful());
        SpotifyError error = retrofit.<SpotifyError>responseBodyConverter(SpotifyError.class, new Annotation[0])
                .convert(bad.errorBody());
        assertEquals(401, error.getStatus());
        assertEquals("Invalid access token", error.getMessage());
    }
}
