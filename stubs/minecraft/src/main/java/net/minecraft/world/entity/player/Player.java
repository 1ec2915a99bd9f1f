// Stand-in for the game's Player: game mode, abilities, food and experience levels.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private GameType gameMode = GameType.SURVIVAL;
    private int abilityUpdates;

    protected Player(Level level, String name) {
        super(level, name, 0.6F, 1.8F, 1.62F, 20.0F);
    }

    public Abilities getAbilities() { return abilities; }

    public FoodData getFoodData() { return foodData; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Creative and spectator players may fly; the others lose flight. */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        abilities.mayfly = isCreative() || isSpectator();
        abilities.flying &= abilities.mayfly;
        onUpdateAbilities();
    }

    /** The game sends the abilities to the client here; the stand-in counts the updates. */
    public void onUpdateAbilities() { abilityUpdates++; }

    public int getAbilityUpdates() { return abilityUpdates; }

    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }
}
