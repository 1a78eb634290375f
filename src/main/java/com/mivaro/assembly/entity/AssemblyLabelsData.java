package com.mivaro.assembly.entity;

/**
 * RxBus "type_user_attention_team": the user's followed labels changed elsewhere; the receivers
 * only re-read the follow state.
 */
public class AssemblyLabelsData {
}
