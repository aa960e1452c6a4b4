/*
 * Each run broadcasts one message picked at random from the given array to all players.
 */
package com.quatenix.BetterPrinter;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;

final class RandomBroadcastTask implements Runnable {

    private Main plugin;
    private final String[] messages;

    RandomBroadcastTask(Main plugin, String[] messages) {
        this.messages = messages;
    }

    @Override
    public final void run() {
        // An empty array makes nextInt throw IllegalArgumentException.
        Bukkit.broadcastMessage(Arrays.asList(messages).get(new Random().nextInt(messages.length)));
    }
}
