/*
 * Checks that the splash layer is still showing at 2.9 s and that the menu has replaced it by 3.1
 * s.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void splashThenMenu() {
        assertTrue(runningLayer() instanceof GamehomeLayer);
        idle(2.9);
        assertTrue(runningLayer() instanceof GamehomeLayer);
        idle(0.2);
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }
}
