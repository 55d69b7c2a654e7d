// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint the game calls at start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
