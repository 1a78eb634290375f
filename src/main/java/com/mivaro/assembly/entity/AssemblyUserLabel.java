package com.mivaro.assembly.entity;

/**
 * A label the user follows (declared by the team and player pages, not yet read).
 */
public class AssemblyUserLabel {
}
