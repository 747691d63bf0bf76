/*
 * The same four HTTP verbs as HttpMethod, as a separate enum type.
 */
package com.example.httplibrary.client;

public enum Method {
    GET, POST, DELETE, PUT;
}
