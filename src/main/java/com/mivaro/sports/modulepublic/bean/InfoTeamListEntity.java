/*
 * Holds a team's data; all fields are strings or an int, so Java serialization covers it, with the
 * follower count kept as text.
 */
package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * A team as handed to the team page (intent extra, as JSON or Serializable). flag 1 is followed.
 */
public class InfoTeamListEntity implements Serializable {
    public String teamId;
    public String teamName;
    public String teamEnName;
    public String teamLogo;
    public String followerCount;
    public int flag;
}
