// Stand-in for the Fabric Loader API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
