// Stand-in for Minecraft's CarverDebugSettings: the game marks a carver with its air state (the extra underground
// cave carver with an oak button).
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.world.level.block.state.BlockState;

public record CarverDebugSettings(boolean debugMode, BlockState airState) {
    public static CarverDebugSettings of(boolean debugMode, BlockState airState) {
        return new CarverDebugSettings(debugMode, airState);
    }

    public BlockState getAirState() {
        return this.airState;
    }
}
