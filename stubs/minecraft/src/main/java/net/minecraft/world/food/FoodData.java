// Stand-in for the game's FoodData: a food level from 0 to 20.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public void eat(int food, float saturationModifier) { foodLevel = Math.min(foodLevel + food, 20); }
}
