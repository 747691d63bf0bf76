/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.example.tjhd.project_details.event;

public class refreshAuth {
}
