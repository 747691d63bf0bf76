package com.example.tjhd.eventbus;

/**
 * EventBus event: the main screen's "mine" tab should refresh (posted after the user's enterprise
 * affiliation changes).
 */
public class MainToggleMine {
}
