/*
 * Checks that an email sign-in through MemberManager is kept across a new start of the app and
 * dropped by logout. The test signs up a new address, logs out, logs in again, then compares the
 * member from the login callback with the one a restarted object graph reads back from storage.
 * Result carries each asynchronous answer back to the test, and any failure becomes an assertion
 * error.
 */
package com.quavaren.satori;

import com.quavaren.satori.ae.Member;
import com.quavaren.satori.ae.MemberManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private MemberManager memberManager;

    /**
     * Holds the body of the latest response. member stays null until onResponse runs, which is the
     * condition the waits below are given; a response without a body also leaves it null, so such
     * a wait would not end.
     */
    static class Result implements Callback<Member> {
        Member member;

        @Override
        public void onResponse(Call<Member> call, Response<Member> response) {
            member = response.body();
        }

        @Override
        public void onFailure(Call<Member> call, Throwable t) {
            // Rethrowing makes a network or conversion failure fail the test instead of leaving
            // member null.
            throw new AssertionError(t);
        }
    }

    static MemberManager newMemberManager() {
        // restarted() runs the application's onCreate again, so this manager knows the member only
        // through what the earlier one stored.
        return TestApp.restarted().authManager;
    }

    static Member signUp(MemberManager memberManager, String email) throws Exception {
        final Result result = new Result();
        // The password passed here must be the same one loginWithEmail is given later in the test.
        memberManager.registerWithEmail(email, "secret", "Ann", "Lee", "07-03-1990", "female", "", result);
        Eventually.until(() -> result.member != null);
        return result.member;
    }

    @Before
    public void setUp() {
        StandInServer.start();
        memberManager = TestApp.injected().authManager;
    }

    @Test
    public void emailLoginIsKeptUntilLogout() throws Exception {
        // System.nanoTime makes the address differ on every run, so a second sign-up on the same
        // server does not meet an existing account.
        String email = "ann" + System.nanoTime() + "@example.com";
        int id = signUp(memberManager, email).getId();
        memberManager.logout();

        final Result login = new Result();
        memberManager.loginWithEmail(email, "secret", login);
        Eventually.until(() -> login.member != null);
        assertTrue(login.member.isValid());
        assertEquals(id, login.member.getId());

        // A fresh manager that returns the same ID, email and access token shows the login was
        // persisted, not just held in memory.
        Member restored = newMemberManager().getMember();
        assertEquals(id, restored.getId());
        assertEquals(email, restored.getEmail());
        assertEquals(login.member.getAccessToken(), restored.getAccessToken());

        memberManager.logout();
        assertNull(memberManager.getMember());
        // The second check shows logout also cleared the stored member, not only the one in
        // memory.
        assertNull(newMemberManager().getMember());
    }
}
