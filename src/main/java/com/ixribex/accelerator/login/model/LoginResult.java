/*
 * Holds the login reply as plain fields: a status code and msg, and in data the token, dataKey and
 * uid strings. Nothing here checks values. A field that is absent and filled by a name-based
 * mapper such as Gson stays at its default: 0 for code, null for the rest.
 */
package com.ixribex.accelerator.login.model;

/**
 * Login reply; data carries the session token, the SDK data key and the user id.
 */
public class LoginResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer LoginResult, which a reflective JSON
     * mapper needs.
     */
    public static class DataBean {

        private String token;
        private String dataKey;
        private String uid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDataKey() {
            return dataKey;
        }

        public void setDataKey(String dataKey) {
            this.dataKey = dataKey;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
