package com.example.tjhd.change_order.constructor;

/**
 * The change-detail entry handed to the item-click listeners of the change and settlement detail
 * adapters. None of them reads a member of it, so it carries none.
 */
public class Add_change_detail {
}
