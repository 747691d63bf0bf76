package com.example.tjhd_hy.project.voice;

/**
 * Player of the voice notes of a progress log. The progress log adapter only keeps a field of
 * this type; nothing is played through it.
 */
public class AudioPlayerUtil {
}
