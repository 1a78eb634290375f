/*
 * Plain field holder with no methods. Its group, header and footer flags, rank, colors, stage,
 * season, competition and link fields are set and read by callers.
 */
package com.mivaro.data.entity.result;

public class ForMatchScoreItem {
    public String _groupId;
    public String _groupName;
    public boolean _firstGroup;
    public boolean _bHeader;
    public boolean _bFooter;
    public String _stageName;
    public String _colorDesc;
    public String _previewColor;
    public String _rankId;
    public int _rank;
    public String _areaName;
    public String _seasonId;
    public String _competitionId;
    public String _descBackgroundColor; //排名样式
    public String _h5url; //url
    public int _stageRoundType;

    public String noData;

}
