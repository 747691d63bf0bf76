package com.example.auth;

/**
 * A module of the project work table the user may open: its id, its name and the user's right on
 * it (for example "RW" to fill in, "BAN" when barred).
 */
public class GetMenuAuth {
    /**
     * Set once in the constructor; nothing here changes them afterwards.
     */
    private final String id;
    private final String name;
    private final String auth;

    public GetMenuAuth(String id, String name, String auth) {
        this.id = id;
        this.name = name;
        this.auth = auth;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }
}
