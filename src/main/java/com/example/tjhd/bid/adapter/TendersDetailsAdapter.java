/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.example.tjhd.bid.adapter;

public class TendersDetailsAdapter  {
}
