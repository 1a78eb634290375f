/*
 * Part of the stand-in sports data server: computes the answers of the team and player pages
 * (information, schedule, players, stats, transfers, news, quiz card) from data.json, and keeps the
 * follow state of teams (label type 8) and players (9) in memory.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.Answers.copy;
import static standin.server.Answers.error;
import static standin.server.Answers.ok;
import static standin.server.Answers.playerLogo;
import static standin.server.Answers.s;
import static standin.server.Answers.stat;
import static standin.server.Answers.texts;
import static standin.server.Answers.url;

class PageAnswers {
    private static final Pattern TEAM_NEWS = Pattern.compile("/teamArea/ballTeamNews/([^/]*)/([^/]*)/([^/]*)\\.htm");
    private static final Pattern PLAYER_NEWS = Pattern.compile("/playersHomepage/getPlayerNewsList/([^/]*)/([^/]*)/([^/]*)\\.htm");
    private static final Pattern PLAYER_INFO = Pattern.compile("/playersHomepage/getPlayerInfo/([^/]*)\\.htm");
    private static final Pattern PLAYER_ABILITY = Pattern.compile("/playersHomepage/getPlayerAbility/([^/]*)\\.htm");
    private static final Pattern TEAM_LIST = Pattern.compile("/channel/getTeamList/([^/]*)\\.htm");
    private static final int NEWS_PER_PAGE = 3;

    private final Answers a;
    /** "labelType:labelId" of each followed team or player. */
    private final Set<String> follows = new HashSet<>();

    PageAnswers(Answers answers) {
        this.a = answers;
    }

    /** The answer for a path, or null for an unknown path. */
    JsonObject answer(String path, Map<String, String> p, String base) {
        Matcher m;
        if (path.equals("/client/team/getTeamInformation.do")) {
            return teamInformation(p.get("teamId"), base);
        } else if (path.equals("/client/team/getTeamSchedule.do")) {
            return teamSchedule(p.get("teamId"), base);
        } else if (path.equals("/client/team/getTeamPlayer.do")) {
            return teamPlayers(p.get("teamId"), base);
        } else if (path.equals("/client/team/getTeamData.do")) {
            return teamStats(p.get("teamId"), p.get("seasonId"), base);
        } else if (path.equals("/client/team/getTeamTransferList.do")) {
            return teamTransfers(p.get("teamId"), base);
        } else if (path.equals("/club/special/question")) {
            return question(p.get("teamId"), base);
        } else if (path.equals("/datachannel/player/detailData.do")) {
            return playerDetail(p.get("playerId"), base);
        } else if (path.equals("/datachannel/player/seasonMatchData.do")) {
            return playerSeason(p.get("playerId"), p.get("seasonId"));
        } else if (path.equals("/teamPlayerFollow.do")) {
            return follow(p.get("type"), p.get("labelId"), p.get("labelType"));
        } else if (path.equals("/queryTeamPlayerFollow.do")) {
            return followState(p.get("labelId"), p.get("labelType"));
        } else if (path.equals("/batchQueryTeamPlayerFollow.do")) {
            return followStates(p.get("userLabelList"));
        } else if ((m = TEAM_NEWS.matcher(path)).matches()) {
            return news("teamIds", a.teams, m.group(1), m.group(2), m.group(3), base);
        } else if ((m = PLAYER_NEWS.matcher(path)).matches()) {
            return news("playerIds", a.players, m.group(1), m.group(2), m.group(3), base);
        } else if ((m = PLAYER_INFO.matcher(path)).matches()) {
            return playerInfo(m.group(1), base);
        } else if ((m = PLAYER_ABILITY.matcher(path)).matches()) {
            return playerAbility(m.group(1), base);
        } else if ((m = TEAM_LIST.matcher(path)).matches()) {
            return teamList(m.group(1), base);
        }
        return null;
    }

    boolean followed(int labelType, String id) {
        return follows.contains(labelType + ":" + id);
    }

    // ---- team

    private JsonObject teamInformation(String teamId, String base) {
        JsonObject team = a.teams.get(teamId);
        if (team == null) {
            return error("unknown team " + teamId);
        }
        JsonObject baseData = texts(team, "teamShortName", "teamEnName", "countryName", "cityName", "setupTime");
        baseData.add("teamId", team.get("teamId"));
        baseData.add("venueCapacity", team.get("venueCapacity"));
        baseData.add("teamFullName", team.get("teamName"));
        baseData.add("homeGroundName", team.get("venueName"));
        baseData.addProperty("teamLogo", url(base, s(team, "teamLogo")));
        baseData.addProperty("countryLogo", countryLogo(base, team));
        JsonObject d = new JsonObject();
        for (JsonObject club : a.where("clubs", "teamId", teamId)) {
            d.add("clubId", club.get("clubId"));
        }
        d.addProperty("flag", followed(8, teamId) ? 1 : 2);
        d.add("baseData", baseData);
        JsonArray transfers = transfers(teamId, 0, base);
        d.addProperty("transferSize", String.valueOf(transfers.size()));
        d.add("transferList", transfers);
        d.add("honorList", honours("teamId", teamId, false));
        JsonArray advInfos = new JsonArray();
        for (JsonObject ad : a.where("ads", "teamId", teamId)) {
            JsonObject o = copy(ad, "advTabType", "advJumpUrl", "advJumpType");
            o.addProperty("advImgUrl", url(base, s(ad, "advImgUrl")));
            advInfos.add(o);
        }
        d.add("advInfos", advInfos);
        return ok(d);
    }

    /** The team's matches of all competitions by month; isRecentMatch 1 on the month of the next match to play (else the last). */
    private JsonObject teamSchedule(String teamId, String base) {
        if (!a.teams.containsKey(teamId)) {
            return error("unknown team " + teamId);
        }
        JsonArray months = new JsonArray();
        JsonObject month = null;
        String monthOf = null;
        JsonObject recent = null;
        for (JsonObject m : a.matches) {
            if (!teamId.equals(s(m, "homeTeamId")) && !teamId.equals(s(m, "guestTeamId"))) {
                continue;
            }
            String date = s(m, "matchDateTime");
            if (month == null || !date.startsWith(monthOf)) {
                monthOf = date.substring(0, 7);
                month = new JsonObject();
                month.addProperty("isRecentMatch", 0);
                month.addProperty("year", date.substring(0, 4));
                month.addProperty("month", Integer.parseInt(date.substring(5, 7)));
                month.add("list", new JsonArray());
                months.add(month);
            }
            if (recent == null && !"2".equals(s(m, "matchStatus"))) {
                recent = month;
            }
            JsonObject o = copy(m, "matchId", "matchSectionId", "matchDateTime");
            o.addProperty("matchStatus", Integer.parseInt(s(m, "matchStatus")));
            o.add("competitionName", a.competitions.get(s(m, "competitionId")).get("shortName"));
            o.addProperty("roundName", a.roundName(m));
            a.side(o, "home", m, "home", base);
            a.side(o, "guest", m, "guest", base);
            month.getAsJsonArray("list").add(o);
        }
        if (recent == null) {
            recent = month;
        }
        if (recent != null) {
            recent.addProperty("isRecentMatch", 1);
        }
        return ok(months);
    }

    /** The team's players, one block per position, with their values and the total where the data has them. */
    private JsonObject teamPlayers(String teamId, String base) {
        JsonObject team = a.teams.get(teamId);
        if (team == null) {
            return error("unknown team " + teamId);
        }
        Map<String, JsonArray> byPosition = new LinkedHashMap<>();
        double totalWorth = 0;
        for (JsonObject player : a.players.values()) {
            if (teamId.equals(s(player, "teamId"))) {
                if (!byPosition.containsKey(s(player, "position"))) {
                    byPosition.put(s(player, "position"), new JsonArray());
                }
                JsonObject o = texts(player, "playerId", "playerName", "playerNum");
                if (player.has("worth")) {
                    o.add("playerWorth", player.get("worth"));
                    o.add("worthUnit", player.get("worthUnit"));
                    totalWorth += player.get("worth").getAsDouble();
                }
                o.addProperty("playerLogo", playerLogo(base, s(player, "playerId")));
                o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
                o.addProperty("countryLogo", countryLogo(base, player));
                byPosition.get(s(player, "position")).add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byPosition.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("titleId", String.valueOf(list.size() + 1));
            o.addProperty("titleName", e.getKey());
            o.add("msgList", e.getValue());
            list.add(o);
        }
        JsonObject d = new JsonObject();
        if (totalWorth > 0) {
            d.addProperty("totalWorth", String.format(Locale.US, "%.1f", totalWorth));
            d.addProperty("totalWorthUnit", "M");
        }
        d.add("list", list);
        return ok(d);
    }

    /**
     * The team's data of a season (no seasonId: its newest): the seasons it played, its place in the
     * table of the season's first stage (its group if any) and W/D/L with the last 5 results, its
     * best player of the first 3 items, and its totals of the stat groups against the season's average.
     */
    private JsonObject teamStats(String teamId, String seasonId, String base) {
        if (!a.teams.containsKey(teamId)) {
            return error("unknown team " + teamId);
        }
        List<JsonObject> played = new ArrayList<>();
        JsonArray seasonList = new JsonArray();
        for (JsonObject season : a.seasons.values()) {
            for (JsonObject m : a.matchesWhere("seasonId", s(season, "seasonId"))) {
                if (teamId.equals(s(m, "homeTeamId")) || teamId.equals(s(m, "guestTeamId"))) {
                    played.add(0, season);
                    break;
                }
            }
        }
        JsonObject season = seasonId == null || seasonId.isEmpty() ? (played.isEmpty() ? null : played.get(0)) : a.seasons.get(seasonId);
        if (season == null || !played.contains(season)) {
            return error("unknown season " + seasonId + " of team " + teamId);
        }
        for (JsonObject option : played) {
            JsonObject o = texts(option, "competitionId", "seasonId");
            o.add("competitionName", a.competitions.get(s(option, "competitionId")).get("name"));
            o.add("seasonName", option.get("season"));
            seasonList.add(o);
        }
        String sid = s(season, "seasonId");
        JsonObject competition = a.competitions.get(s(season, "competitionId"));
        String sport = s(competition, "sportItemId");
        JsonObject groups = a.data.getAsJsonObject("statGroups");

        int[] results = new int[3];
        JsonArray latestMatch = new JsonArray();
        for (JsonObject m : a.matchesWhere("seasonId", sid)) {
            boolean home = teamId.equals(s(m, "homeTeamId"));
            if (!"2".equals(s(m, "matchStatus")) || !home && !teamId.equals(s(m, "guestTeamId"))) {
                continue;
            }
            int diff = total(m, "home") - total(m, "guest");
            int result = diff == 0 ? 1 : (diff > 0) == home ? 0 : 2;
            results[result]++;
            JsonObject o = new JsonObject();
            o.addProperty("result", new String[] {"W", "D", "L"}[result]);
            o.addProperty("color", new String[] {"#FD4440", "#9B9B9B", "#3FA9F5"}[result]);
            latestMatch.add(o);
        }
        while (latestMatch.size() > 5) {
            latestMatch.remove(0);
        }
        JsonObject overAllScore = new JsonObject();
        JsonObject stage = a.stagesOf(sid).get(0);
        List<JsonObject> stageMatches = a.matchesWhere("stageId", s(stage, "stageId"));
        List<String> ids = Answers.teamIdsOf(stage, stageMatches);
        for (JsonElement g : stage.has("groups") ? stage.getAsJsonArray("groups") : new JsonArray()) {
            if (Answers.teamIds(g.getAsJsonObject()).contains(teamId)) {
                ids = Answers.teamIds(g.getAsJsonObject());
            }
        }
        for (JsonElement row : a.table(ids, stageMatches, null, "2".equals(sport), base)) {
            if (teamId.equals(s(row.getAsJsonObject(), "teamId"))) {
                overAllScore.add("rankVal", row.getAsJsonObject().get("rank"));
            }
        }
        overAllScore.addProperty("winVal", String.valueOf(results[0]));
        overAllScore.addProperty("tieVal", String.valueOf(results[1]));
        overAllScore.addProperty("loseVal", String.valueOf(results[2]));
        overAllScore.add("latestMatch", latestMatch);

        JsonArray keyPlayers = new JsonArray();
        JsonArray items = a.statItems("player", sport);
        for (int i = 0; i < 3 && i < items.size(); i++) {
            String code = s(items.get(i).getAsJsonObject(), "itemCode");
            for (Answers.Ranked r : a.playerRanking(sid, code)) {
                if (teamId.equals(r.teamId)) {
                    JsonObject player = a.players.get(r.id);
                    JsonObject o = texts(player, "playerId", "playerName", "playerNum");
                    o.addProperty("itemName", a.itemName(sport, code));
                    o.addProperty("itemVal", String.valueOf(r.value));
                    o.addProperty("playerImg", playerLogo(base, r.id));
                    o.add("rankDesc", competition.get("shortName"));
                    o.addProperty("rankVal", String.valueOf(r.rank));
                    keyPlayers.add(o);
                    break;
                }
            }
        }

        JsonArray dataList = new JsonArray();
        for (JsonElement g : groups.getAsJsonObject("team").getAsJsonArray(sport)) {
            JsonArray itemList = new JsonArray();
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                List<Answers.Ranked> ranking = a.teamRanking(sid, item.getAsString());
                int own = 0;
                int sum = 0;
                for (Answers.Ranked r : ranking) {
                    sum += r.value;
                    own = r.id.equals(teamId) ? r.value : own;
                }
                String average = String.format(Locale.US, "%.1f", (double) sum / ranking.size());
                JsonObject o = new JsonObject();
                o.addProperty("itemName", a.itemName(sport, item.getAsString()));
                o.addProperty("teamVal", String.valueOf(own));
                o.addProperty("averageVal", average);
                o.addProperty("teamOriVal", String.valueOf(own));
                o.addProperty("averageOriVal", average);
                itemList.add(o);
            }
            JsonObject o = copy(groups, "teamColor", "leagueColor");
            o.add("type", g.getAsJsonObject().get("label"));
            o.add("itemList", itemList);
            dataList.add(o);
        }
        JsonObject statisticData = copy(groups, "leagueDesc");
        statisticData.add("dataList", dataList);

        JsonObject d = new JsonObject();
        d.add("seasonList", seasonList);
        d.add("overAllScore", overAllScore);
        d.add("keyPlayers", keyPlayers);
        d.add("statisticData", statisticData);
        return ok(d);
    }

    /** The team's transfers: all (type 0), then those in (1) and out (2) when there are any. */
    private JsonObject teamTransfers(String teamId, String base) {
        if (!a.teams.containsKey(teamId)) {
            return error("unknown team " + teamId);
        }
        JsonArray transferRecord = new JsonArray();
        for (int type = 0; type < 3; type++) {
            JsonArray list = transfers(teamId, type, base);
            if (type == 0 || list.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.add("transferList", list);
                transferRecord.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("transferRecord", transferRecord);
        return ok(d);
    }

    /** The team's transfers in and out (type 0), in only (1) or out only (2), newest first; each has type "1" in, "2" out. */
    private JsonArray transfers(String teamId, int type, String base) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : a.data.getAsJsonArray("transfers")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject t : newestFirst(all)) {
            boolean in = teamId.equals(s(t, "toTeamId"));
            if (!in && !teamId.equals(s(t, "fromTeamId")) || type == 1 && !in || type == 2 && in) {
                continue;
            }
            JsonObject o = copy(t, "playerId", "fromTeamId", "toTeamId", "transferDate", "transferTypeName", "transFee", "transFeeUnit");
            o.addProperty("type", in ? "1" : "2");
            o.add("playerName", a.players.get(s(t, "playerId")).get("playerName"));
            o.addProperty("playerImg", playerLogo(base, s(t, "playerId")));
            for (String side : new String[] {"from", "to"}) {
                JsonObject team = a.teams.get(s(t, side + "TeamId"));
                o.add(side + "TeamName", team.get("teamName"));
                o.addProperty(side + "TeamLogo", url(base, s(team, "teamLogo")));
            }
            list.add(o);
        }
        return list;
    }

    /** The transfers sorted by their date, the latest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> transfers) {
        Collections.sort(transfers, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return s(y, "transferDate").compareTo(s(x, "transferDate"));
            }
        });
        return transfers;
    }

    /** The team's quiz card: isExist "1" when the team has a club, with its leaders' pictures. */
    private JsonObject question(String teamId, String base) {
        if (!a.teams.containsKey(teamId)) {
            return error("unknown team " + teamId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("isExist", "0");
        for (JsonObject club : a.where("clubs", "teamId", teamId)) {
            d.addProperty("isExist", "1");
            d.add("url", club.get("url"));
            d.add("typeId", club.get("typeId"));
            JsonArray topList = new JsonArray();
            for (JsonElement pic : club.getAsJsonArray("topUsers")) {
                JsonObject o = new JsonObject();
                o.addProperty("facePic", url(base, pic.getAsString()));
                topList.add(o);
            }
            d.add("topList", topList);
        }
        return ok(d);
    }

    /** The teams of a match, or of a competition's matches. */
    private JsonObject teamList(String id, String base) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : a.matches) {
            if (id.equals(s(m, "matchId")) || id.equals(s(m, "competitionId"))) {
                ids.add(s(m, "homeTeamId"));
                ids.add(s(m, "guestTeamId"));
            }
        }
        if (ids.isEmpty()) {
            return error("unknown match or competition " + id);
        }
        JsonArray list = new JsonArray();
        for (String teamId : ids) {
            JsonObject team = a.teams.get(teamId);
            JsonObject o = texts(team, "teamId", "teamName", "teamEnName");
            o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
            o.addProperty("followerCount", followed(8, teamId) ? "1" : "0");
            o.addProperty("flag", followed(8, teamId) ? 1 : 2);
            list.add(o);
        }
        return ok(list);
    }

    // ---- player

    /** The player's header, honours, injuries and transfers. */
    private JsonObject playerDetail(String playerId, String base) {
        JsonObject player = a.players.get(playerId);
        if (player == null) {
            return error("unknown player " + playerId);
        }
        JsonArray injuryList = new JsonArray();
        for (JsonObject injury : a.where("injuries", "playerId", playerId)) {
            JsonObject o = texts(injury, "injuryDate", "recoverDate", "injuryDesc", "teamId", "weeks");
            o.add("teamName", a.teams.get(s(injury, "teamId")).get("teamName"));
            o.addProperty("teamLogo", url(base, s(a.teams.get(s(injury, "teamId")), "teamLogo")));
            injuryList.add(o);
        }
        JsonArray transferList = new JsonArray();
        for (JsonObject t : newestFirst(a.where("transfers", "playerId", playerId))) {
            JsonObject o = texts(t, "transferDate", "transferTypeName");
            o.add("transferFee", t.get("transFee"));
            o.add("transferFeeUnit", t.get("transFeeUnit"));
            for (String side : new String[] {"in", "out"}) {
                JsonObject team = a.teams.get(s(t, "in".equals(side) ? "toTeamId" : "fromTeamId"));
                o.addProperty(side + "TeamId", s(team, "teamId"));
                o.add(side + "TeamName", team.get("teamName"));
                o.addProperty(side + "TeamLogo", url(base, s(team, "teamLogo")));
            }
            transferList.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("baseData", playerBase(player, base));
        d.add("honorList", honours("playerId", playerId, true));
        d.add("injuryList", injuryList);
        d.add("transferList", transferList);
        return ok(d);
    }

    /** The player's header with ids and sizes as numbers. */
    private JsonObject playerInfo(String playerId, String base) {
        JsonObject player = a.players.get(playerId);
        if (player == null) {
            return error("unknown player " + playerId);
        }
        JsonObject d = playerBase(player, base);
        for (String key : new String[] {"playerId", "teamId", "height", "weight"}) {
            d.addProperty(key, Integer.parseInt(s(d, key)));
        }
        d.remove("positionName");
        d.remove("teamLogo");
        return ok(d);
    }

    private JsonObject playerBase(JsonObject player, String base) {
        JsonObject team = a.teams.get(s(player, "teamId"));
        JsonObject o = texts(player, "playerId", "playerName", "playerNum", "position", "birthday", "height", "weight", "teamId", "countryName");
        o.add("playerEnName", player.get("playerName"));
        o.add("positionName", player.get("position"));
        o.addProperty("age", String.valueOf(Period.between(LocalDate.parse(s(player, "birthday")), LocalDate.now()).getYears()));
        o.addProperty("playerLogo", playerLogo(base, s(player, "playerId")));
        o.addProperty("countryLogo", countryLogo(base, player));
        o.add("teamName", team.get("teamName"));
        o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
        o.addProperty("flag", followed(9, s(player, "playerId")) ? 1 : 2);
        return o;
    }

    /**
     * The player's seasons (newest first) and his numbers in the season asked for (else the newest):
     * starts of appearances, the first 4 items, and the stat groups with his rank in the season.
     */
    private JsonObject playerSeason(String playerId, String seasonId) {
        if (!a.players.containsKey(playerId)) {
            return error("unknown player " + playerId);
        }
        List<JsonObject> rows = a.where("playerStats", "playerId", playerId);
        Collections.reverse(rows);
        JsonArray seasonList = new JsonArray();
        JsonObject row = null;
        for (JsonObject r : rows) {
            JsonObject season = a.seasons.get(s(r, "seasonId"));
            JsonObject o = texts(r, "seasonId");
            o.add("competitionName", a.competitions.get(s(season, "competitionId")).get("name"));
            o.add("seasonName", season.get("season"));
            o.add("teamName", a.teams.get(s(r, "teamId")).get("teamName"));
            seasonList.add(o);
            if (seasonId == null || seasonId.isEmpty() ? row == null : seasonId.equals(s(r, "seasonId"))) {
                row = r;
            }
        }
        JsonObject d = new JsonObject();
        d.add("seasonList", seasonList);
        if (row == null) {
            return seasonId == null || seasonId.isEmpty() ? ok(d) : error("unknown season " + seasonId + " of player " + playerId);
        }
        String sid = s(row, "seasonId");
        String sport = s(a.competitions.get(s(a.seasons.get(sid), "competitionId")), "sportItemId");
        JsonObject groups = a.data.getAsJsonObject("statGroups");
        JsonObject baseStat = new JsonObject();
        baseStat.addProperty("firstNum", s(row, "starts"));
        baseStat.addProperty("playNum", s(row, "appearances"));
        JsonArray keyStat = new JsonArray();
        JsonArray items = a.statItems("player", sport);
        for (int i = 0; i < 4 && i < items.size(); i++) {
            String code = s(items.get(i).getAsJsonObject(), "itemCode");
            JsonObject o = new JsonObject();
            o.addProperty("itemName", a.itemName(sport, code));
            o.addProperty("itemValue", String.valueOf(stat(row, code)));
            keyStat.add(o);
        }
        JsonArray fullStat = new JsonArray();
        for (JsonElement g : groups.getAsJsonObject("player").getAsJsonArray(sport)) {
            JsonObject group = new JsonObject();
            group.add("label", g.getAsJsonObject().get("label"));
            group.addProperty("noData", "noData");
            JsonArray list = new JsonArray();
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                String code = item.getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("itemName", a.itemName(sport, code));
                o.addProperty("itemValue", String.valueOf(stat(row, code)));
                o.addProperty("rank", 0);
                for (Answers.Ranked r : a.playerRanking(sid, code)) {
                    if (r.id.equals(playerId)) {
                        o.addProperty("rank", r.rank);
                        group.remove("noData");
                    }
                }
                o.add("rankPrefix", groups.get("rankPrefix"));
                list.add(o);
            }
            group.add("list", list);
            fullStat.add(group);
        }
        JsonObject stat = new JsonObject();
        stat.add("baseStat", baseStat);
        stat.add("keyStat", keyStat);
        stat.add("fullStat", fullStat);
        d.add("stat", stat);
        return ok(d);
    }

    /**
     * The player's ability in his newest season: 6 axes, each his value against the season's best
     * (0-100), their mean as the index, and up to 4 players of the season in the same position.
     */
    private JsonObject playerAbility(String playerId, String base) {
        JsonObject player = a.players.get(playerId);
        if (player == null) {
            return error("unknown player " + playerId);
        }
        List<JsonObject> rows = a.where("playerStats", "playerId", playerId);
        JsonObject d = new JsonObject();
        if (rows.isEmpty()) {
            return ok(d);
        }
        String sid = s(rows.get(rows.size() - 1), "seasonId");
        String sport = s(a.competitions.get(s(a.seasons.get(sid), "competitionId")), "sportItemId");
        List<JsonObject> seasonRows = a.where("playerStats", "seasonId", sid);
        JsonArray axes = a.data.getAsJsonObject("statGroups").getAsJsonObject("ability").getAsJsonArray(sport);
        JsonObject cate = new JsonObject();
        int sum = 0;
        for (int i = 0; i < axes.size(); i++) {
            String code = axes.get(i).getAsString();
            int max = 0;
            for (JsonObject r : seasonRows) {
                max = Math.max(max, stat(r, code));
            }
            int value = max == 0 ? 0 : 100 * stat(rows.get(rows.size() - 1), code) / max;
            cate.addProperty("value_name_" + (i + 1), a.itemName(sport, code));
            cate.addProperty("_item" + (i + 1), value);
            sum += value;
        }
        JsonArray cateList = new JsonArray();
        cateList.add(cate);
        JsonObject playerValue = new JsonObject();
        playerValue.addProperty("_instatsIndex", String.valueOf(sum / axes.size()));
        JsonArray similar = new JsonArray();
        for (JsonObject r : seasonRows) {
            JsonObject other = a.players.get(s(r, "playerId"));
            if (similar.size() < 4 && !playerId.equals(s(r, "playerId")) && s(other, "position").equals(s(player, "position"))) {
                JsonObject o = new JsonObject();
                o.add("_player_id", other.get("playerId"));
                o.addProperty("_playerLogo", playerLogo(base, s(r, "playerId")));
                o.add("_player_name", other.get("playerName"));
                o.add("_team_name", a.teams.get(s(r, "teamId")).get("teamName"));
                similar.add(o);
            }
        }
        d.add("_playerValue", playerValue);
        d.add("_cateList", cateList);
        d.add("_simplePlayer", similar);
        return ok(d);
    }

    // ---- shared

    /**
     * A page of the news naming the team or player (key "teamIds" or "playerIds"), newest first:
     * with version "0" page number `page`, else the page after the item of that versionTimestamp.
     */
    private JsonObject news(String key, Map<String, JsonObject> owners, String id, String page, String version, String base) {
        if (!owners.containsKey(id)) {
            return error("unknown id " + id);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a.data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().getAsJsonArray(key).contains(new JsonPrimitive(Long.parseLong(id)))) {
                list.add(e.getAsJsonObject());
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return s(y, "newsCreateTime").compareTo(s(x, "newsCreateTime"));
            }
        });
        int from = 0;
        if ("0".equals(version) || version.isEmpty()) {
            from = (Math.max(1, Integer.parseInt(page)) - 1) * NEWS_PER_PAGE;
        } else {
            while (from < list.size() && version(list.get(from)).compareTo(version) >= 0) {
                from++;
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject n : list.subList(Math.min(from, list.size()), Math.min(from + NEWS_PER_PAGE, list.size()))) {
            JsonObject o = copy(n, "contentId", "contentTitle", "contentType", "commentNum", "videoTime");
            o.addProperty("contentCover", url(base, s(n, "contentCover")));
            o.addProperty("newsCreateTime", s(n, "newsCreateTime") + ":00");
            o.addProperty("versionTimestamp", version(n));
            o.addProperty("totalCount", list.size());
            if (n.has("pics")) {
                JsonArray pics = new JsonArray();
                for (JsonElement pic : n.getAsJsonArray("pics")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("picUrl", url(base, pic.getAsString()));
                    p.addProperty("gifFlag", 0);
                    pics.add(p);
                }
                o.add("picCollection", pics);
                o.addProperty("picCount", pics.size());
            }
            items.add(o);
        }
        return ok(items);
    }

    /** The item's version: its creation time as digits. */
    private static String version(JsonObject news) {
        return s(news, "newsCreateTime").replaceAll("\\D", "");
    }

    /** The honours of a team (its own, without player) or a player: one entry per competition with its seasons. */
    private JsonArray honours(String key, String id, boolean withIds) {
        Map<String, JsonObject> byCompetition = new LinkedHashMap<>();
        for (JsonObject h : a.where("honours", key, id)) {
            if ("teamId".equals(key) && h.has("playerId")) {
                continue;
            }
            String competitionId = s(h, "competitionId");
            if (!byCompetition.containsKey(competitionId)) {
                JsonObject o = withIds ? texts(h, "competitionId") : new JsonObject();
                o.add("competitionName", a.competitions.get(competitionId).get("name"));
                o.add("seasonList", new JsonArray());
                byCompetition.put(competitionId, o);
            }
            JsonObject season = withIds ? texts(h, "seasonId") : new JsonObject();
            season.add("seasonName", a.seasons.get(s(h, "seasonId")).get("season"));
            byCompetition.get(competitionId).getAsJsonArray("seasonList").add(season);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : byCompetition.values()) {
            list.add(o);
        }
        return list;
    }

    private static String countryLogo(String base, JsonObject o) {
        return url(base, "/img/country/" + s(o, "countryName") + ".png");
    }

    /** A side's score with its penalties. */
    private static int total(JsonObject m, String side) {
        return stat(m, side + "TeamScore") + stat(m, side + "PenaltyScore");
    }

    // ---- follow state

    /** Follows (type 1) or unfollows (type 2) a team (labelType 8) or player (9). */
    private JsonObject follow(String type, String labelId, String labelType) {
        String label = label(labelId, labelType);
        if (label == null || !"1".equals(type) && !"2".equals(type)) {
            return error("unknown label " + labelType + ":" + labelId + " or type " + type);
        }
        if ("1".equals(type)) {
            follows.add(label);
        } else {
            follows.remove(label);
        }
        return followState(labelId, labelType);
    }

    /** flag 1 followed, 2 not. */
    private JsonObject followState(String labelId, String labelType) {
        String label = label(labelId, labelType);
        if (label == null) {
            return error("unknown label " + labelType + ":" + labelId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("flag", follows.contains(label) ? 1 : 2);
        d.addProperty("labelId", labelId);
        d.addProperty("labelType", Integer.parseInt(labelType));
        return ok(d);
    }

    /** The states of a JSON list of {labelId, labelType}. */
    private JsonObject followStates(String userLabelList) {
        JsonArray list = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(userLabelList).getAsJsonArray()) {
                JsonObject state = followState(s(e.getAsJsonObject(), "labelId"), s(e.getAsJsonObject(), "labelType"));
                if (!state.has("data")) {
                    return state;
                }
                list.add(state.get("data"));
            }
        } catch (RuntimeException e) {
            return error("userLabelList is not a JSON list: " + userLabelList);
        }
        return ok(list);
    }

    /** "labelType:labelId" of a known team (8) or player (9), else null. */
    private String label(String labelId, String labelType) {
        Map<String, JsonObject> known = "8".equals(labelType) ? a.teams : "9".equals(labelType) ? a.players : null;
        return known != null && known.containsKey(labelId) ? labelType + ":" + labelId : null;
    }
}
