/*
 * The four HTTP verbs a request can be sent with.
 */
package com.example.httplibrary.client;

public enum HttpMethod {
    GET, POST, DELETE, PUT
}
