/*
 * Holds only the answerer's face picture address, facePic.
 */
package com.mivaro.data.entity;

/**
 * One of the quiz card's top answerers.
 */
public class CircleQuestEntity {
    public String facePic;
}
