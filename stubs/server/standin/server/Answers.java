/*
 * Part of the stand-in sports data server: computes each answer from the request and data.json
 * (standings from finished matches, group tables, knock-out rounds, group schedules).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Answers {
    private static final Pattern RANK_LIST_TAB = Pattern.compile("/client/dataChannel/competitionTab/rankListTabGet/([^/]*)/([^/]*)\\.htm");
    private static final Pattern MATCH_SCORE_RANKS = Pattern.compile("/client/dataChannelRanks/getMatchScoreRanks/([^/]*)/([^/]*)/([^/]*)\\.htm");
    private static final Pattern GROUP_MATCHES = Pattern.compile("/client/dataChannel/matchInfo/getMatchInfoByGroupId/([^/]*)/([^/]*)/([^/]*)\\.htm");

    private final JsonObject data;
    private final Map<String, JsonObject> competitions = new LinkedHashMap<>();
    private final Map<String, JsonObject> seasons = new LinkedHashMap<>();
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private final List<JsonObject> matches = new ArrayList<>();

    Answers(JsonObject data) {
        this.data = data;
        index("competitions", "competitionId", competitions);
        index("seasons", "seasonId", seasons);
        index("teams", "teamId", teams);
        for (JsonElement e : data.getAsJsonArray("matches")) {
            matches.add(e.getAsJsonObject());
        }
        Collections.sort(matches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "matchDateTime").compareTo(s(b, "matchDateTime"));
            }
        });
    }

    private void index(String list, String key, Map<String, JsonObject> map) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            map.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
    }

    /** The answer for a path below /sdfocus-web, or null for an unknown path. */
    JsonObject answer(String path, Map<String, String> params, String base) {
        Matcher m;
        if (path.equals("/client/dataChannel/competitionTab/competitionTabInfoListGet.htm")) {
            return competitionTabs();
        } else if ((m = RANK_LIST_TAB.matcher(path)).matches()) {
            return rankListTab(m.group(1), m.group(2));
        } else if ((m = MATCH_SCORE_RANKS.matcher(path)).matches()) {
            return matchScoreRanks(m.group(1), m.group(2), m.group(3), base);
        } else if ((m = GROUP_MATCHES.matcher(path)).matches()) {
            return groupMatches(m.group(1), m.group(2), m.group(3), base);
        }
        return null;
    }

    // ---- endpoints

    private JsonObject competitionTabs() {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("competitionTypes")) {
            JsonObject type = t.getAsJsonObject();
            JsonArray competitionList = new JsonArray();
            for (JsonObject c : competitions.values()) {
                if (!s(c, "typeId").equals(s(type, "typeId"))) {
                    continue;
                }
                JsonObject o = copy(c, "competitionId", "name", "shortName", "nameEn", "shortNameEn", "matchType", "typeId", "sportItemId", "hotFlag");
                o.add("id", c.get("competitionId"));
                o.addProperty("indexs", competitionList.size());
                o.addProperty("status", 1);
                o.add("typeName", type.get("typeName"));
                competitionList.add(o);
            }
            if (competitionList.size() > 0) {
                JsonObject group = copy(type, "typeId", "typeName");
                group.addProperty("indexs", list.size());
                group.add("competitionList", competitionList);
                list.add(group);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject rankListTab(String competitionId, String seasonId) {
        JsonObject competition = competitions.get(competitionId);
        if (competition == null) {
            return error("unknown competition " + competitionId);
        }
        List<JsonObject> seasonsOf = seasonsOf(competitionId);
        JsonObject season = seasonId.isEmpty() ? (seasonsOf.isEmpty() ? null : seasonsOf.get(0)) : seasons.get(seasonId);
        if (!seasonId.isEmpty() && (season == null || !seasonsOf.contains(season))) {
            return error("unknown season " + seasonId);
        }
        JsonArray seasonList = new JsonArray();
        for (JsonObject s : seasonsOf) {
            JsonObject o = copy(s, "seasonId", "competitionId", "season", "seasonShortName");
            o.add("id", s.get("seasonId"));
            seasonList.add(o);
        }
        JsonObject d = new JsonObject();
        JsonElement instruction = season != null && season.has("instruction") ? season.get("instruction") : competition.get("instruction");
        if (instruction != null) {
            d.add("instruction", instruction);
        }
        d.add("seasonList", seasonList);
        d.add("positionList", competition.has("positions") ? competition.get("positions").deepCopy() : new JsonArray());
        return ok(d);
    }

    private JsonObject matchScoreRanks(String competitionId, String seasonId, String type, String base) {
        JsonObject competition = competitions.get(competitionId);
        if (competition == null) {
            return error("unknown competition " + competitionId);
        }
        if (!seasonsOf(competitionId).contains(seasons.get(seasonId))) {
            return error("unknown season " + seasonId);
        }
        String side = "100102".equals(type) ? "home" : "100103".equals(type) ? "away" : null;
        boolean basketball = "2".equals(s(competition, "sportItemId"));
        List<JsonObject> stages = stagesOf(seasonId);
        JsonArray stageRankList = new JsonArray();
        for (int i = 0; i < stages.size(); i++) {
            JsonObject stage = stages.get(i);
            List<JsonObject> stageMatches = matchesWhere("stageId", s(stage, "stageId"));
            JsonObject d = new JsonObject();
            if (basketball) {
                d.addProperty("rankTypeFlag", "2");
                JsonArray groupRankList = new JsonArray();
                if ("100105".equals(type) && stage.has("groups")) {
                    for (JsonElement g : stage.getAsJsonArray("groups")) {
                        JsonObject group = g.getAsJsonObject();
                        groupRankList.add(groupRank(group, teamIds(group), stageMatches, side, true, base));
                    }
                } else {
                    JsonObject all = new JsonObject();
                    all.add("groupName", stage.get("stageName"));
                    groupRankList.add(groupRank(all, teamIdsOf(stage, stageMatches), stageMatches, side, true, base));
                }
                d.add("groupRankList", groupRankList);
            } else if ("knockout".equals(s(stage, "type"))) {
                d.addProperty("rankTypeFlag", "3");
                d.add("promotionRankList", knockOut(stageMatches, i == stages.size() - 1, base));
            } else if (stage.has("groups")) {
                d.addProperty("rankTypeFlag", "2");
                JsonArray groupRankList = new JsonArray();
                for (JsonElement g : stage.getAsJsonArray("groups")) {
                    JsonObject group = g.getAsJsonObject();
                    groupRankList.add(groupRank(group, teamIds(group), matchesWhere("groupId", s(group, "groupId")), side, false, base));
                }
                d.add("groupRankList", groupRankList);
            } else {
                d.addProperty("rankTypeFlag", "1");
                JsonObject block = new JsonObject();
                block.add("rankList", table(teamIdsOf(stage, stageMatches), stageMatches, side, false, base));
                JsonArray noGroupRankList = new JsonArray();
                noGroupRankList.add(block);
                d.add("noGroupRankList", noGroupRankList);
            }
            JsonObject stageRank = new JsonObject();
            stageRank.add("stage", copy(stage, "stageName"));
            stageRank.add("data", d);
            stageRankList.add(stageRank);
        }
        JsonObject d = new JsonObject();
        d.add("sportItemId", competition.get("sportItemId"));
        d.addProperty("stageNum", String.valueOf(stages.size()));
        d.add("stageRankList", stageRankList);
        return ok(d);
    }

    private JsonObject groupMatches(String competitionId, String seasonId, String groupId, String base) {
        if (!seasonsOf(competitionId).contains(seasons.get(seasonId))) {
            return error("unknown competition " + competitionId + " or season " + seasonId);
        }
        JsonObject group = null;
        for (JsonObject stage : stagesOf(seasonId)) {
            if (stage.has("groups")) {
                for (JsonElement g : stage.getAsJsonArray("groups")) {
                    if (s(g.getAsJsonObject(), "groupId").equals(groupId)) {
                        group = g.getAsJsonObject();
                    }
                }
            }
        }
        if (group == null) {
            return error("unknown group " + groupId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : matchesWhere("groupId", groupId)) {
            JsonObject o = copy(m, "matchId", "matchSectionId", "matchStatus");
            o.add("groupName", group.get("groupName"));
            o.addProperty("matchDateTime", s(m, "matchDateTime") + ":00");
            addSide(o, "home", s(m, "homeTeamId"), m.get("homeTeamScore"), m.get("homePenaltyScore"), base);
            addSide(o, "guest", s(m, "guestTeamId"), m.get("guestTeamScore"), m.get("guestPenaltyScore"), base);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    // ---- standings

    private static class Row {
        final String teamId;
        int played, won, drawn, lost, goalsFor, goalsAgainst;

        Row(String teamId) {
            this.teamId = teamId;
        }

        int points() {
            return 3 * won + drawn;
        }

        double percent() {
            return played == 0 ? 0 : (double) won / played;
        }

        void add(int own, int other) {
            played++;
            goalsFor += own;
            goalsAgainst += other;
            if (own > other) {
                won++;
            } else if (own == other) {
                drawn++;
            } else {
                lost++;
            }
        }
    }

    private JsonObject groupRank(JsonObject group, List<String> teamIds, List<JsonObject> groupMatches, String side, boolean basketball, String base) {
        JsonObject o = copy(group, "groupId", "groupName", "areaName");
        JsonObject rows = new JsonObject();
        rows.add("rankList", table(teamIds, groupMatches, side, basketball, base));
        JsonArray groupList = new JsonArray();
        groupList.add(rows);
        o.add("groupList", groupList);
        return o;
    }

    /**
     * The table of the teams from the finished matches: side "home" counts only home matches,
     * "away" only away matches, null both. Football: 3/1/0 points, then goal difference, then goals
     * for; basketball: winning percentage, then wins.
     */
    private JsonArray table(List<String> teamIds, List<JsonObject> tableMatches, String side, final boolean basketball, String base) {
        Map<String, Row> rows = new LinkedHashMap<>();
        for (String id : teamIds) {
            rows.put(id, new Row(id));
        }
        for (JsonObject m : tableMatches) {
            if (!"2".equals(s(m, "matchStatus")) || !m.has("homeTeamScore")) {
                continue;
            }
            int home = m.get("homeTeamScore").getAsInt();
            int guest = m.get("guestTeamScore").getAsInt();
            Row homeRow = rows.get(s(m, "homeTeamId"));
            Row guestRow = rows.get(s(m, "guestTeamId"));
            if (homeRow != null && !"away".equals(side)) {
                homeRow.add(home, guest);
            }
            if (guestRow != null && !"home".equals(side)) {
                guestRow.add(guest, home);
            }
        }
        List<Row> sorted = new ArrayList<>(rows.values());
        Collections.sort(sorted, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                if (basketball) {
                    int c = Double.compare(b.percent(), a.percent());
                    return c != 0 ? c : b.won - a.won;
                }
                if (a.points() != b.points()) {
                    return b.points() - a.points();
                }
                int diff = (b.goalsFor - b.goalsAgainst) - (a.goalsFor - a.goalsAgainst);
                return diff != 0 ? diff : b.goalsFor - a.goalsFor;
            }
        });
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            Row r = sorted.get(i);
            JsonObject team = teams.get(r.teamId);
            JsonObject o = new JsonObject();
            o.addProperty("rank", String.valueOf(i + 1));
            o.addProperty("teamId", r.teamId);
            o.add("teamName", team.get("teamName"));
            o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
            o.addProperty("matchNum", String.valueOf(r.played));
            o.addProperty("winNum", String.valueOf(r.won));
            o.addProperty("loseNum", String.valueOf(r.lost));
            o.addProperty("goalsNum", String.valueOf(r.goalsFor));
            o.addProperty("loseGoalsNum", String.valueOf(r.goalsAgainst));
            o.addProperty("fansFlag", "0");
            if (basketball) {
                Row first = sorted.get(0);
                double gap = ((first.won - r.won) + (r.lost - first.lost)) / 2.0;
                o.addProperty("fieldCount", String.valueOf(r.played));
                o.addProperty("winPercent", String.format(Locale.US, "%.1f%%", r.percent() * 100));
                o.addProperty("winGap", gap % 1 == 0 ? String.valueOf((int) gap) : String.valueOf(gap));
            } else {
                o.addProperty("drawNum", String.valueOf(r.drawn));
                o.addProperty("score", String.valueOf(r.points()));
            }
            list.add(o);
        }
        return list;
    }

    // ---- knock-out

    /**
     * One entry per tie (the matches of the same two teams in the stage): a single match gives one
     * round; two legs give three rounds, the aggregate first. Scores include penalties, which are
     * repeated apart, as the app subtracts them. The winner of a decided tie is the promoted team,
     * or the champion in the season's last stage.
     */
    private JsonArray knockOut(List<JsonObject> stageMatches, boolean lastStage, String base) {
        Map<String, List<JsonObject>> ties = new LinkedHashMap<>();
        for (JsonObject m : stageMatches) {
            String home = s(m, "homeTeamId");
            String guest = s(m, "guestTeamId");
            String key = home.compareTo(guest) < 0 ? home + "-" + guest : guest + "-" + home;
            if (!ties.containsKey(key)) {
                ties.put(key, new ArrayList<JsonObject>());
            }
            ties.get(key).add(m);
        }
        JsonArray list = new JsonArray();
        for (List<JsonObject> legs : ties.values()) {
            JsonArray rankRound = new JsonArray();
            rankRound.add(aggregate(legs, lastStage ? "showChampion" : "promotionTeam", base));
            if (legs.size() > 1) {
                for (JsonObject leg : legs) {
                    rankRound.add(aggregate(Collections.singletonList(leg), null, base));
                }
            }
            JsonObject promotion = new JsonObject();
            promotion.add("rankRound", rankRound);
            list.add(promotion);
        }
        return list;
    }

    /**
     * One round from the legs of a tie, seen from the first leg's home team; winnerKey, if given,
     * names the field that gets the winner's id once the tie is decided.
     */
    private JsonObject aggregate(List<JsonObject> legs, String winnerKey, String base) {
        JsonObject firstLeg = legs.get(0);
        String a = s(firstLeg, "homeTeamId");
        String b = s(firstLeg, "guestTeamId");
        int goalsA = 0, goalsB = 0, finished = 0, played = 0;
        Integer penA = null, penB = null;
        for (JsonObject leg : legs) {
            if (!leg.has("homeTeamScore")) {
                continue;
            }
            played++;
            if ("2".equals(s(leg, "matchStatus"))) {
                finished++;
            }
            boolean aHome = s(leg, "homeTeamId").equals(a);
            goalsA += leg.get(aHome ? "homeTeamScore" : "guestTeamScore").getAsInt();
            goalsB += leg.get(aHome ? "guestTeamScore" : "homeTeamScore").getAsInt();
            if (leg.has("homePenaltyScore")) {
                penA = leg.get(aHome ? "homePenaltyScore" : "guestPenaltyScore").getAsInt();
                penB = leg.get(aHome ? "guestPenaltyScore" : "homePenaltyScore").getAsInt();
            }
        }
        JsonObject o = legs.size() == 1 ? copy(firstLeg, "matchId", "matchSectionId") : new JsonObject();
        o.addProperty("totalFlag", legs.size() == 1 ? "0" : "1");
        o.addProperty("matchStatus", finished == legs.size() ? "2" : played > 0 ? "1" : "0");
        o.addProperty("matchDate", s(firstLeg, "matchDateTime").substring(0, 10));
        o.addProperty("matchDatetime", s(firstLeg, "matchDateTime") + ":00");
        addSide(o, "home", a, played > 0 ? new JsonPrimitive(goalsA) : null, penA == null ? null : new JsonPrimitive(penA), base);
        addSide(o, "guest", b, played > 0 ? new JsonPrimitive(goalsB) : null, penB == null ? null : new JsonPrimitive(penB), base);
        if (winnerKey != null && finished == legs.size()) {
            int totalA = goalsA + (penA == null ? 0 : penA);
            int totalB = goalsB + (penB == null ? 0 : penB);
            if (totalA != totalB) {
                o.addProperty(winnerKey, totalA > totalB ? a : b);
            }
        }
        return o;
    }

    /** prefix+TeamId/Name/Logo, and TeamScore (with penalties) and PenaltyScore when played. */
    private void addSide(JsonObject o, String prefix, String teamId, JsonElement score, JsonElement penalty, String base) {
        JsonObject team = teams.get(teamId);
        o.addProperty(prefix + "TeamId", teamId);
        o.add(prefix + "TeamName", team.get("teamName"));
        o.addProperty(prefix + "TeamLogo", url(base, s(team, "teamLogo")));
        if (score != null) {
            int pen = penalty == null ? 0 : penalty.getAsInt();
            o.addProperty(prefix + "TeamScore", String.valueOf(score.getAsInt() + pen));
        }
        if (penalty != null) {
            o.addProperty(prefix + "PenaltyScore", penalty.getAsString());
        }
    }

    // ---- data look-ups

    /** The competition's seasons, newest (last in the data) first. */
    private List<JsonObject> seasonsOf(String competitionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : seasons.values()) {
            if (s(s, "competitionId").equals(competitionId)) {
                list.add(0, s);
            }
        }
        return list;
    }

    private List<JsonObject> stagesOf(String seasonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stages")) {
            if (s(e.getAsJsonObject(), "seasonId").equals(seasonId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private List<JsonObject> matchesWhere(String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches) {
            if (value.equals(s(m, key))) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<String> teamIds(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("teamIds")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The teams of a stage: those of its groups, else those playing its matches. */
    private static List<String> teamIdsOf(JsonObject stage, List<JsonObject> stageMatches) {
        Set<String> ids = new LinkedHashSet<>();
        if (stage.has("groups")) {
            for (JsonElement g : stage.getAsJsonArray("groups")) {
                ids.addAll(teamIds(g.getAsJsonObject()));
            }
        }
        for (JsonObject m : stageMatches) {
            ids.add(s(m, "homeTeamId"));
            ids.add(s(m, "guestTeamId"));
        }
        return new ArrayList<>(ids);
    }

    // ---- JSON helpers

    static JsonObject ok(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "0");
        o.addProperty("retMsg", "success");
        o.add("data", d);
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "1");
        o.addProperty("retMsg", message);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static String url(String base, String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }
}
