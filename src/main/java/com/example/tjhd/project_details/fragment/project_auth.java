package com.example.tjhd.project_details.fragment;

/**
 * One module tile of the project details page: name, auth (R, RW...), module id and its children
 * as JSON array text ("" when it has none).
 */
public class project_auth {
    private String name;
    private String auth;
    private String id;
    /**
     * children is "" when there are none, not "[]", so check for empty before parsing it as a JSON
     * array.
     */
    private String children;

    public project_auth(String name, String auth, String id, String children) {
        this.name = name;
        this.auth = auth;
        this.id = id;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }

    public String getId() {
        return id;
    }

    public String getChildren() {
        return children;
    }
}
