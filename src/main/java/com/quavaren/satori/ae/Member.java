/*
 * Wraps the member record and linked service accounts returned by the register, refresh, update
 * and opt-in calls. Getters read from the nested data and fall back to null, or 0 for the id, when
 * it is absent, as on an error response. Service accounts are searched linearly by service name.
 */
package com.quavaren.satori.ae;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Member extends BaseResponse {

    private static class ServiceAccount {

        @SerializedName("Service")
        String service;

        @SerializedName("Username")
        String username;
    }

    private static class MemberData {

        @SerializedName("AccessToken")
        String accessToken;

        @SerializedName("Email")
        String email;

        @SerializedName("ID")
        int id;

        @SerializedName("Username")
        String username;
    }

    private final MemberData _data;
    private final List<ServiceAccount> _services;

    public Member(Error error, MemberData data, List<ServiceAccount> services) {
        super(error);
        _data = data;
        _services = services;
    }

    public String getAccessToken() {
        return _data == null ? null : _data.accessToken;
    }

    public String getEmail() {
        return _data == null ? null : _data.email;
    }

    public int getId() {
        return _data == null ? 0 : _data.id;
    }

    /**
     * Index accessors expect a list to be present and i to be below getServicesSize; a null list
     * or an out-of-range index throws.
     */
    public String getServiceName(int i) {
        return _services.get(i).service;
    }

    public String getServiceUsername(int i) {
        return _services.get(i).username;
    }

    public String getServiceUsername(String service) {
        if (_services != null) {
            for (ServiceAccount account : _services) {
                // Matching is exact and case-sensitive, and the first account with that name wins.
                if (account.service.equals(service)) {
                    return account.username;
                }
            }
        }
        return null;
    }

    public int getServicesSize() {
        return _services == null ? 0 : _services.size();
    }

    public String getUsername() {
        return _data == null ? null : _data.username;
    }

    /**
     * Same scan as getServiceUsername but reports presence, so it is true even when that account's
     * username is null.
     */
    public boolean hasService(String service) {
        if (_services != null) {
            for (ServiceAccount account : _services) {
                if (account.service.equals(service)) {
                    return true;
                }
            }
        }

        return false;
    }
}
