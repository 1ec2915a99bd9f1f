// Stand-in for the game's DamageType, as read from a damage_type JSON file.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId) {
    public static DamageType fromJson(JsonObject json) { return new DamageType(json.get("message_id").getAsString()); }
}
