package com.example.tjhd.fragment.mine;

/**
 * Posted when the user's profile (name or avatar) changed, so the mine tab reloads it.
 */
public class MineInfoEvent {
}
