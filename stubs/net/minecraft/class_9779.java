// Stand-in for Minecraft's render tick counter, handed to HUD callbacks, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_9779 {
}
