// Stand-in for the parent mod's ability roles: the one the mod names.
package com.garravex.kindredsouls.api;

public enum AbilityRole { GUARDIAN }
