package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * Answer of MyTeamListAttentionOpParam (follow / unfollow).
 */
public class InfoTeamListAttentionOpModel extends BaseResult {
}
