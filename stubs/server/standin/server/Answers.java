/*
 * Part of the stand-in sports data server: computes each answer of the data channel from the request
 * and data.json (standings from finished matches, group tables, knock-out rounds, a season's bracket
 * page address, the board's and the ranks' ads, group schedules, player and team ranks from the
 * stats, schedules by round and by date page); the team and player pages are answered by PageAnswers.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Built once from the parsed data.json; answer() picks an endpoint by path, and PageAnswers reads
 * the same maps and helpers through the reference handed to it, while ranks and tables ask it
 * whether a team or player is followed.
 */
class Answers {
    /**
     * Each path segment is matched by [^/]*, so a segment may be empty; an empty season segment
     * reaches rankListTab as "" and selects the newest season there.
     */
    private static final Pattern RANK_LIST_TAB = Pattern.compile("/client/dataChannel/competitionTab/rankListTabGet/([^/]*)/([^/]*)\\.htm");
    private static final Pattern MATCH_SCORE_RANKS = Pattern.compile("/client/dataChannelRanks/getMatchScoreRanks/([^/]*)/([^/]*)/([^/]*)\\.htm");
    private static final Pattern GROUP_MATCHES = Pattern.compile("/client/dataChannel/matchInfo/getMatchInfoByGroupId/([^/]*)/([^/]*)/([^/]*)\\.htm");
    private static final Pattern RANK_ITEMS = Pattern.compile("/client/dataChannelRanks/getTeamRanksItem/([^/]*)\\.htm");
    /**
     * Number of distinct match dates in one page of datePage, not calendar days: dates with no
     * match are skipped.
     */
    private static final int DAYS_PER_PAGE = 3;

    final JsonObject data;
    /**
     * These maps hold the data entries by their id, in data order; if two entries share an id, the
     * later one replaces the earlier.
     */
    final Map<String, JsonObject> competitions = new LinkedHashMap<>();
    final Map<String, JsonObject> seasons = new LinkedHashMap<>();
    final Map<String, JsonObject> teams = new LinkedHashMap<>();
    final Map<String, JsonObject> players = new LinkedHashMap<>();
    /**
     * Sorted by matchDateTime in the constructor, so every list built by matchesWhere comes out in
     * kick-off order.
     */
    final List<JsonObject> matches = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so PageAnswers' constructor receives
     * this object while the maps and the match list are still empty; they are filled only
     * afterwards.
     */
    private final PageAnswers pages = new PageAnswers(this);

    Answers(JsonObject data) {
        this.data = data;
        index("competitions", "competitionId", competitions);
        index("seasons", "seasonId", seasons);
        index("teams", "teamId", teams);
        index("players", "playerId", players);
        for (JsonElement e : data.getAsJsonArray("matches")) {
            matches.add(e.getAsJsonObject());
        }
        // The sort compares the date-time strings as text, which gives time order as long as every
        // match uses the same zero-padded format; datePage also relies on that format when it cuts
        // the first 10 characters as the date.
        Collections.sort(matches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "matchDateTime").compareTo(s(b, "matchDateTime"));
            }
        });
    }

    /**
     * Indexes each entry of the data list under the text of its key field, via s(), so numeric ids
     * become their text form.
     */
    private void index(String list, String key, Map<String, JsonObject> map) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            map.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
    }

    /** The answer for a path below /sdfocus-web, or null for an unknown path. */
    JsonObject answer(String path, Map<String, String> params, String base) {
        // The matcher is assigned inside each condition so the branch that matches can read its
        // groups; the first matching test decides the endpoint.
        Matcher m;
        if (path.equals("/client/dataChannel/competitionTab/competitionTabInfoListGet.htm")) {
            return competitionTabs();
        } else if ((m = RANK_LIST_TAB.matcher(path)).matches()) {
            return rankListTab(m.group(1), m.group(2));
        } else if ((m = MATCH_SCORE_RANKS.matcher(path)).matches()) {
            return matchScoreRanks(m.group(1), m.group(2), m.group(3), base);
        } else if ((m = GROUP_MATCHES.matcher(path)).matches()) {
            return groupMatches(m.group(1), m.group(2), m.group(3), base);
        } else if ((m = RANK_ITEMS.matcher(path)).matches()) {
            return rankItems(m.group(1));
        } else if (path.equals("/client/dataChannelRanks/getPlayerRanks.do")) {
            return ranks(params, true, base);
        } else if (path.equals("/client/dataChannelRanks/getTeamRanks.do")) {
            return ranks(params, false, base);
        } else if (path.equals("/client/dataChannel/getCompetitionRound.do")) {
            return rounds(params, base);
        } else if (path.equals("/client/dataChannel/getCompetitionSchedule.do")) {
            return datePage(params, base);
        }
        // Any path not handled here is passed on to PageAnswers, which may also return null.
        return pages.answer(path, params, base);
    }

    // ---- endpoints

    private JsonObject competitionTabs() {
        // Groups the competitions under their type; both lists keep data order, and each indexs
        // field is the entry's position in its list, 0 for the first.
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("competitionTypes")) {
            JsonObject type = t.getAsJsonObject();
            JsonArray competitionList = new JsonArray();
            for (JsonObject c : competitions.values()) {
                if (!s(c, "typeId").equals(s(type, "typeId"))) {
                    continue;
                }
                // copy() leaves out keys a competition lacks, so the answer only carries the
                // fields present in the data.
                JsonObject o = copy(c, "competitionId", "name", "shortName", "nameEn", "shortNameEn", "matchType", "typeId", "sportItemId", "hotFlag");
                o.add("id", c.get("competitionId"));
                o.addProperty("indexs", competitionList.size());
                o.addProperty("status", 1);
                o.add("typeName", type.get("typeName"));
                competitionList.add(o);
            }
            // A type without competitions is answered without a competition list.
            JsonObject group = copy(type, "typeId", "typeName");
            // indexs is read before add, so the first type gets 0, the second 1, and so on.
            group.addProperty("indexs", list.size());
            if (competitionList.size() > 0) {
                group.add("competitionList", competitionList);
            }
            list.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /**
     * Lists the competition's seasons and positions; the season only decides which instruction
     * text is sent.
     */
    private JsonObject rankListTab(String competitionId, String seasonId) {
        JsonObject competition = competitions.get(competitionId);
        if (competition == null) {
            return error("unknown competition " + competitionId);
        }
        List<JsonObject> seasonsOf = seasonsOf(competitionId);
        // No seasonId means the newest season, or null when the competition has none; that null is
        // not an error here.
        JsonObject season = seasonId.isEmpty() ? (seasonsOf.isEmpty() ? null : seasonsOf.get(0)) : seasons.get(seasonId);
        // A season id that exists but belongs to another competition is refused like an unknown
        // one.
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
        // The season's own instruction wins over the competition's; if neither has one, the field
        // is left out.
        JsonElement instruction = season != null && season.has("instruction") ? season.get("instruction") : competition.get("instruction");
        if (instruction != null) {
            d.add("instruction", instruction);
        }
        d.add("seasonList", seasonList);
        // deepCopy keeps the answer from sharing JSON objects with the data, so later changes to
        // the answer cannot alter data.json's tree.
        d.add("positionList", competition.has("positions") ? competition.get("positions").deepCopy() : new JsonArray());
        return ok(d);
    }

    /**
     * Builds one entry per stage of the season, choosing the table kind from the sport and the
     * stage, plus an optional bracket entry and ad.
     */
    private JsonObject matchScoreRanks(String competitionId, String seasonId, String type, String base) {
        JsonObject competition = competitions.get(competitionId);
        if (competition == null) {
            return error("unknown competition " + competitionId);
        }
        if (!seasonsOf(competitionId).contains(seasons.get(seasonId))) {
            return error("unknown season " + seasonId);
        }
        // Only the type codes "100102" and "100103" restrict the table to home or away matches;
        // any other type, including "100105", gives a table over all matches.
        String side = "100102".equals(type) ? "home" : "100103".equals(type) ? "away" : null;
        // sportItemId "2" selects the basketball layout, which never produces knock-out entries.
        boolean basketball = "2".equals(s(competition, "sportItemId"));
        List<JsonObject> stages = stagesOf(seasonId);
        JsonArray stageRankList = new JsonArray();
        // The index is kept so a knock-out stage can tell whether it is the season's last stage.
        for (int i = 0; i < stages.size(); i++) {
            JsonObject stage = stages.get(i);
            List<JsonObject> stageMatches = matchesWhere("stageId", s(stage, "stageId"));
            JsonObject d = new JsonObject();
            // For basketball, type "100105" on a stage with groups gives a table per group;
            // otherwise all the stage's teams share one table named after the stage.
            if (basketball) {
                d.addProperty("rankTypeFlag", "2");
                JsonArray groupRankList = new JsonArray();
                if ("100105".equals(type) && stage.has("groups")) {
                    for (JsonElement g : stage.getAsJsonArray("groups")) {
                        JsonObject group = g.getAsJsonObject();
                        // Basketball group tables are computed from all matches of the stage,
                        // filtered only by the group's team list, unlike the football branch
                        // below, which uses the group's own matches.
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
                    // Football group tables count only matches carrying that groupId.
                    groupRankList.add(groupRank(group, teamIds(group), matchesWhere("groupId", s(group, "groupId")), side, false, base));
                }
                d.add("groupRankList", groupRankList);
            } else {
                // A stage without groups gives a single league table wrapped in one
                // noGroupRankList block.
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
        // Not null here, since the contains check above passed only for a known season of this
        // competition.
        JsonObject season = seasons.get(seasonId);
        if (season.has("againstRankUrl")) {
            // The season's knock-out bracket, an H5 page (rankTypeFlag 4).
            JsonObject bracket = new JsonObject();
            bracket.addProperty("rankTypeFlag", "4");
            bracket.addProperty("againstRankUrl", url(base, s(season, "againstRankUrl")));
            JsonObject stageRank = new JsonObject();
            stageRank.add("data", bracket);
            stageRankList.add(stageRank);
        }
        JsonObject d = new JsonObject();
        // Every ad of the competition with rankFlag "1001" is written to the same key, so the last
        // one in data order wins.
        for (JsonObject ad : where("ads", "competitionId", competitionId)) {
            if ("1001".equals(s(ad, "rankFlag"))) {
                JsonObject advInfo = copy(ad, "advJumpUrl", "advJumpType");
                advInfo.addProperty("advImgUrl", url(base, s(ad, "advImgUrl")));
                d.add("advInfo", advInfo);
            }
        }
        d.add("sportItemId", competition.get("sportItemId"));
        // Counts the stages only; the bracket entry added above is not included.
        d.addProperty("stageNum", String.valueOf(stages.size()));
        d.add("stageRankList", stageRankList);
        return ok(d);
    }

    /**
     * Lists the matches of one group in kick-off order with both sides and scores.
     */
    private JsonObject groupMatches(String competitionId, String seasonId, String groupId, String base) {
        if (!seasonsOf(competitionId).contains(seasons.get(seasonId))) {
            return error("unknown competition " + competitionId + " or season " + seasonId);
        }
        JsonObject group = null;
        // The group is searched across all stages of the season; if several groups share the id,
        // the last one found is used.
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
            // Seconds are appended, turning "yyyy-MM-dd HH:mm" into a full time stamp.
            o.addProperty("matchDateTime", s(m, "matchDateTime") + ":00");
            addSide(o, "home", s(m, "homeTeamId"), m.get("homeTeamScore"), m.get("homePenaltyScore"), base);
            addSide(o, "guest", s(m, "guestTeamId"), m.get("guestTeamScore"), m.get("guestPenaltyScore"), base);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** The items of the player (flag 9) or team (flag 8) ranks; football's, as the request names no competition. */
    private JsonObject rankItems(String flag) {
        // Only flags "9" and "8" are known; anything else is answered with an error.
        String kind = "9".equals(flag) ? "player" : "8".equals(flag) ? "team" : null;
        if (kind == null) {
            return error("unknown item list " + flag);
        }
        JsonObject d = new JsonObject();
        // Copied so the answer does not share the statItems array with the data.
        d.add("list", statItems(kind, "1").deepCopy());
        return ok(d);
    }

    /**
     * isAllFlag "0": the first 10 of each item of the competition (itemCode is then the rank tab's id);
     * otherwise the whole list of the item itemCode. No competition means the first, no season the newest.
     */
    private JsonObject ranks(Map<String, String> p, boolean players, String base) {
        // Without competitionId the first competition in data order is used.
        String competitionId = p.containsKey("competitionId") ? p.get("competitionId") : competitions.keySet().iterator().next();
        JsonObject competition = competitions.get(competitionId);
        JsonObject season = season(competitionId, p.get("seasonId"));
        if (competition == null || season == null) {
            return error("unknown competition " + competitionId + " or season " + p.get("seasonId"));
        }
        // isAllFlag "0" asks for the top of every item; any other value, or none, asks for one
        // full list.
        boolean top = "0".equals(p.get("isAllFlag"));
        JsonArray graphList = new JsonArray();
        JsonArray list = new JsonArray();
        // The items come from the competition's sport, so the item codes available depend on
        // sportItemId.
        for (JsonElement e : statItems(players ? "player" : "team", s(competition, "sportItemId"))) {
            JsonObject item = e.getAsJsonObject();
            String code = s(item, "itemCode");
            // In full-list mode only the item whose code equals itemCode is kept; an absent
            // itemCode matches none, which leads to the error below.
            if (!top && !code.equals(p.get("itemCode"))) {
                continue;
            }
            List<Ranked> ranking = players ? playerRanking(s(season, "seasonId"), code) : teamRanking(s(season, "seasonId"), code);
            JsonArray valueList = new JsonArray();
            // Top mode cuts to the first 10 entries, fewer if the ranking is shorter; listSize
            // still reports the whole ranking.
            for (Ranked r : ranking.subList(0, top ? Math.min(10, ranking.size()) : ranking.size())) {
                JsonObject team = teams.get(r.teamId);
                JsonObject o = new JsonObject();
                o.addProperty("rank", String.valueOf(r.rank));
                // Players carry the value as rankData, teams as statistic; for teams r.id equals
                // r.teamId.
                o.addProperty(players ? "rankData" : "statistic", String.valueOf(r.value));
                if (players) {
                    o.addProperty("playerId", r.id);
                    o.add("playerName", this.players.get(r.id).get("playerName"));
                    o.addProperty("playerLogo", playerLogo(base, r.id));
                }
                o.addProperty("teamId", r.teamId);
                o.add("teamName", team.get("teamName"));
                o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
                // Follow state is asked with kind 9 for players and 8 for teams, matching the
                // flags of rankItems.
                o.addProperty("fansFlag", pages.followed(players ? 9 : 8, r.id) ? 1 : 0);
                valueList.add(o);
            }
            graphList.add(copy(item, "itemCode", "itemName"));
            JsonObject rank = copy(item, "itemCode", "itemName");
            rank.addProperty("listSize", ranking.size());
            rank.add("valueList", valueList);
            list.add(rank);
        }
        // Empty when the sport has no items or the itemCode asked for is not among them.
        if (list.size() == 0) {
            return error("unknown item " + p.get("itemCode"));
        }
        JsonObject d = new JsonObject();
        for (JsonObject ad : where("ads", "competitionId", competitionId)) {
            // Player ranks take the ad with rankFlag "1002", team ranks "1003"; the last matching
            // ad wins.
            if ((players ? "1002" : "1003").equals(s(ad, "rankFlag"))) {
                JsonObject advInfo = copy(ad, "advJumpUrl", "advJumpType");
                advInfo.addProperty("advImgUrl", url(base, s(ad, "advImgUrl")));
                d.add("advInfo", advInfo);
            }
        }
        d.add("graphList", graphList);
        d.add("list", list);
        return ok(d);
    }

    /**
     * The rounds of the season, the current one being the first with a match not finished (else the
     * last), and the matches of the round asked for (else of the current one).
     */
    private JsonObject rounds(Map<String, String> p, String base) {
        // Rounds are listed stage by stage, in data order, for the chosen season.
        JsonObject season = season(p.get("competitionId"), p.get("seasonId"));
        if (season == null) {
            return error("unknown competition " + p.get("competitionId") + " or season " + p.get("seasonId"));
        }
        JsonArray roundIdList = new JsonArray();
        String current = null;
        for (JsonObject stage : stagesOf(s(season, "seasonId"))) {
            for (JsonElement e : stage.getAsJsonArray("rounds")) {
                JsonObject o = new JsonObject();
                o.addProperty("stageRoundId", s(e.getAsJsonObject(), "stageRoundId"));
                o.add("stageRoundName", e.getAsJsonObject().get("stageRoundName"));
                for (JsonObject m : matchesWhere("stageRoundId", s(o, "stageRoundId"))) {
                    // The current round is the first round, in stage and round order, holding a
                    // match whose status is not "2"; rounds with no matches never qualify.
                    if (current == null && !"2".equals(s(m, "matchStatus"))) {
                        current = s(o, "stageRoundId");
                    }
                }
                roundIdList.add(o);
            }
        }
        // When every round is finished or empty, the last round listed is current; with no rounds
        // at all current stays null.
        if (current == null && roundIdList.size() > 0) {
            current = s(roundIdList.get(roundIdList.size() - 1).getAsJsonObject(), "stageRoundId");
        }
        String asked = p.get("stageRoundId");
        // An empty stageRoundId counts as absent.
        String shown = asked == null || asked.isEmpty() ? current : asked;
        boolean known = false;
        for (JsonElement e : roundIdList) {
            String id = s(e.getAsJsonObject(), "stageRoundId");
            // Every round gets the flag, 1 only on the current one.
            e.getAsJsonObject().addProperty("isCurrentRound", id.equals(current) ? 1 : 0);
            known |= id.equals(shown);
        }
        // An asked round not in the season is an error; with no rounds and nothing asked, shown is
        // null and String.valueOf below turns it into the text "null".
        if (shown != null && !known) {
            return error("unknown round " + shown);
        }
        JsonArray scheduleList = new JsonArray();
        for (JsonObject m : matchesWhere("stageRoundId", String.valueOf(shown))) {
            JsonObject o = copy(m, "matchId", "matchSectionId", "matchDateTime");
            // This endpoint sends matchStatus as a number, while the others copy it as stored.
            o.addProperty("matchStatus", Integer.parseInt(s(m, "matchStatus")));
            for (String side : new String[] {"home", "guest"}) {
                side(o, side, m, side, base);
                // A missing penalty score is sent as -1; Math.max keeps that -1 from being added
                // to the score.
                int penalty = m.has(side + "PenaltyScore") ? m.get(side + "PenaltyScore").getAsInt() : -1;
                if (m.has(side + "TeamScore")) {
                    // The score includes penalties: 1 goal with 4 penalties is sent as 5, with 4
                    // in PenaltyScore.
                    o.addProperty(side + "TeamScore", m.get(side + "TeamScore").getAsInt() + Math.max(penalty, 0));
                }
                o.addProperty(side + "PenaltyScore", penalty);
            }
            scheduleList.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("roundIdList", roundIdList);
        d.add("scheduleList", scheduleList);
        return ok(d);
    }

    /**
     * A page of DAYS_PER_PAGE match days of the season. The first call (firstFlag "1") starts at the
     * first day with a match to play, or, when all are played, gives the last days going backward.
     * timeSort "1" gives the days from startDate on, "0" the days before it (no startDate: that first
     * day); next is where the following page in that direction starts, or null at the end.
     */
    private JsonObject datePage(Map<String, String> p, String base) {
        JsonObject season = season(p.get("competitionId"), p.get("seasonId"));
        if (season == null) {
            return error("unknown competition " + p.get("competitionId") + " or season " + p.get("seasonId"));
        }
        // A TreeMap keeps the dates in text order, which is date order for "yyyy-MM-dd".
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject m : matchesWhere("seasonId", s(season, "seasonId"))) {
            String date = s(m, "matchDateTime").substring(0, 10);
            if (!days.containsKey(date)) {
                days.put(date, new ArrayList<JsonObject>());
            }
            days.get(date).add(m);
        }
        List<String> dates = new ArrayList<>(days.keySet());
        int at = dates.size();
        // Walking backward and overwriting leaves at on the earliest date holding an unfinished
        // match, or on dates.size() when every match is finished.
        for (int i = dates.size() - 1; i >= 0; i--) {
            for (JsonObject m : days.get(dates.get(i))) {
                if (!"2".equals(s(m, "matchStatus"))) {
                    at = i;
                }
            }
        }
        // On the first call the direction is forward only if an unfinished date exists; later
        // calls go backward only for timeSort "0".
        boolean forward = "1".equals(p.get("firstFlag")) ? at < dates.size() : !"0".equals(p.get("timeSort"));
        String start = p.get("startDate");
        // A startDate replaces the computed position with the first date not before it, or
        // dates.size() when all dates are earlier.
        if (start != null && !start.isEmpty()) {
            at = 0;
            while (at < dates.size() && dates.get(at).compareTo(start) < 0) {
                at++;
            }
        }
        // Example with 10 dates and at 4: forward gives dates 4 to 6 and next starts at 7;
        // backward gives dates 1 to 3 and next starts at 1.
        int from = forward ? at : Math.max(0, at - DAYS_PER_PAGE);
        int to = forward ? Math.min(dates.size(), at + DAYS_PER_PAGE) : at;
        JsonArray scheduleList = new JsonArray();
        for (String date : dates.subList(from, to)) {
            JsonObject day = new JsonObject();
            day.addProperty("localDate", date);
            // Parsing as int drops the leading zero, so "03" becomes "3".
            day.addProperty("month", String.valueOf(Integer.parseInt(date.substring(5, 7))));
            day.addProperty("day", String.valueOf(Integer.parseInt(date.substring(8))));
            // Locale.US gives English short day names such as "Mon".
            day.addProperty("week", LocalDate.parse(date).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            JsonArray list = new JsonArray();
            for (JsonObject m : days.get(date)) {
                JsonObject o = copy(m, "matchId", "matchSectionId", "matchDateTime", "matchStatus");
                o.addProperty("leftTeamId", s(m, "homeTeamId"));
                o.addProperty("rightTeamId", s(m, "guestTeamId"));
                side(o, "left", m, "home", base);
                side(o, "right", m, "guest", base);
                list.add(o);
            }
            day.add("list", list);
            scheduleList.add(day);
        }
        JsonObject d = new JsonObject();
        d.addProperty("timeSort", forward ? "1" : "0");
        // next is sent only when dates remain in the chosen direction; forward it is the first
        // date not shown, backward the earliest date shown.
        if (forward ? to < dates.size() : from > 0) {
            JsonObject next = new JsonObject();
            next.addProperty("startDate", dates.get(forward ? to : from));
            String page = p.get("pageIndex");
            // With no pageIndex the next page is 2; otherwise one more than the page asked for.
            next.addProperty("pageIndex", String.valueOf(page == null || page.isEmpty() ? 2 : Integer.parseInt(page) + 1));
            d.add("next", next);
        }
        d.add("scheduleList", scheduleList);
        return ok(d);
    }

    // ---- ranks

    static class Ranked {
        final String id;
        final String teamId;
        final int value;
        /**
         * Left at 0 until ranked() assigns it.
         */
        int rank;

        Ranked(String id, String teamId, int value) {
            this.id = id;
            this.teamId = teamId;
            this.value = value;
        }
    }

    /** The players of the season with a value above 0 of the item, highest first. */
    List<Ranked> playerRanking(String seasonId, String item) {
        List<Ranked> list = new ArrayList<>();
        // One row per player stat entry of the season; a player with several rows appears several
        // times.
        for (JsonObject row : where("playerStats", "seasonId", seasonId)) {
            if (stat(row, item) > 0) {
                list.add(new Ranked(s(row, "playerId"), s(row, "teamId"), stat(row, item)));
            }
        }
        return ranked(list);
    }

    /**
     * The teams of the season with their totals of the item, highest first: goals and points from
     * the finished matches (penalties left out), the other items summed from the player stats.
     */
    List<Ranked> teamRanking(String seasonId, String item) {
        // Every team playing a match of the season gets an entry, even with a total of 0, in order
        // of first appearance.
        Map<String, Integer> totals = new LinkedHashMap<>();
        boolean fromMatches = "goals".equals(item) || "points".equals(item);
        for (JsonObject m : matchesWhere("seasonId", seasonId)) {
            for (String side : new String[] {"home", "guest"}) {
                // For goals and points only finished matches with a score count; for other items
                // this loop only registers the teams with 0.
                int score = fromMatches && "2".equals(s(m, "matchStatus")) && m.has(side + "TeamScore") ? m.get(side + "TeamScore").getAsInt() : 0;
                String teamId = s(m, side + "TeamId");
                totals.put(teamId, (totals.containsKey(teamId) ? totals.get(teamId) : 0) + score);
            }
        }
        // Goals and points skip the player stats; other items add each player row's value to its
        // team's total.
        for (JsonObject row : fromMatches ? new ArrayList<JsonObject>() : where("playerStats", "seasonId", seasonId)) {
            String teamId = s(row, "teamId");
            totals.put(teamId, (totals.containsKey(teamId) ? totals.get(teamId) : 0) + stat(row, item));
        }
        List<Ranked> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : totals.entrySet()) {
            // Teams are their own team, so id and teamId are the same.
            list.add(new Ranked(e.getKey(), e.getKey(), e.getValue()));
        }
        return ranked(list);
    }

    /** Sorts highest first; equal values share a rank. */
    private static List<Ranked> ranked(List<Ranked> list) {
        // Collections.sort is stable, so equal values keep their input order.
        Collections.sort(list, new Comparator<Ranked>() {
            @Override
            public int compare(Ranked a, Ranked b) {
                return b.value - a.value;
            }
        });
        for (int i = 0; i < list.size(); i++) {
            // Equal values share the earlier rank and the next value skips ahead: values 9, 7, 7,
            // 5 give ranks 1, 2, 2, 4.
            list.get(i).rank = i > 0 && list.get(i).value == list.get(i - 1).value ? list.get(i - 1).rank : i + 1;
        }
        return list;
    }

    JsonArray statItems(String kind, String sportItemId) {
        // Lists the stat items of one kind ("player" or "team") for one sportItemId, straight from
        // the data.
        return data.getAsJsonObject("statItems").getAsJsonObject(kind).getAsJsonArray(sportItemId);
    }

    /** The name of a player stat item. */
    String itemName(String sportItemId, String item) {
        // Returns the item code itself when the sport has no player item with that code.
        for (JsonElement e : statItems("player", sportItemId)) {
            if (item.equals(s(e.getAsJsonObject(), "itemCode"))) {
                return s(e.getAsJsonObject(), "itemName");
            }
        }
        return item;
    }

    static int stat(JsonObject row, String item) {
        // A missing stat counts as 0.
        return row.has(item) ? row.get(item).getAsInt() : 0;
    }

    // ---- standings

    private static class Row {
        /**
         * Running totals of one team in a standings table.
         */
        final String teamId;
        int played, won, drawn, lost, goalsFor, goalsAgainst;

        Row(String teamId) {
            this.teamId = teamId;
        }

        int points() {
            // Football points: 3 per win, 1 per draw.
            return 3 * won + drawn;
        }

        double percent() {
            // Wins over games played, 0 for a team with no games.
            return played == 0 ? 0 : (double) won / played;
        }

        /**
         * Records one game from the team's view; equal scores count as a draw.
         */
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

    /**
     * Wraps one table in the group layout the app reads: the group's fields with a one-entry
     * groupList.
     */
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
    JsonArray table(List<String> teamIds, List<JsonObject> tableMatches, String side, final boolean basketball, String base) {
        // Only teams in teamIds get rows, in that order; matches of other teams are still read but
        // add to no row.
        Map<String, Row> rows = new LinkedHashMap<>();
        for (String id : teamIds) {
            rows.put(id, new Row(id));
        }
        for (JsonObject m : tableMatches) {
            // A match counts only when its status is "2" and it has a home score.
            if (!"2".equals(s(m, "matchStatus")) || !m.has("homeTeamScore")) {
                continue;
            }
            int home = m.get("homeTeamScore").getAsInt();
            int guest = m.get("guestTeamScore").getAsInt();
            Row homeRow = rows.get(s(m, "homeTeamId"));
            Row guestRow = rows.get(s(m, "guestTeamId"));
            // Side "away" skips the home team's record and "home" the guest's, so each team's row
            // holds only those games.
            if (homeRow != null && !"away".equals(side)) {
                homeRow.add(home, guest);
            }
            if (guestRow != null && !"home".equals(side)) {
                guestRow.add(guest, home);
            }
        }
        List<Row> sorted = new ArrayList<>(rows.values());
        // Ties on every criterion keep the order of teamIds, since the sort is stable.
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
            // Rank is the plain position, so teams level on every criterion still get different
            // ranks.
            o.addProperty("rank", String.valueOf(i + 1));
            o.addProperty("teamId", r.teamId);
            o.add("teamName", team.get("teamName"));
            o.addProperty("teamLogo", url(base, s(team, "teamLogo")));
            o.addProperty("matchNum", String.valueOf(r.played));
            o.addProperty("winNum", String.valueOf(r.won));
            o.addProperty("loseNum", String.valueOf(r.lost));
            o.addProperty("goalsNum", String.valueOf(r.goalsFor));
            o.addProperty("loseGoalsNum", String.valueOf(r.goalsAgainst));
            o.addProperty("fansFlag", pages.followed(8, r.teamId) ? "1" : "0");
            if (basketball) {
                Row first = sorted.get(0);
                // Games behind the leader: a leader at 10-2 and a team at 7-5 give (3 + 3) / 2 =
                // 3; a team at 8-5 gives 2.5.
                double gap = ((first.won - r.won) + (r.lost - first.lost)) / 2.0;
                o.addProperty("fieldCount", String.valueOf(r.played));
                // For example 7 wins in 12 games gives "58.3%".
                o.addProperty("winPercent", String.format(Locale.US, "%.1f%%", r.percent() * 100));
                // Whole gaps are written without a decimal, as "3"; halves keep it, as "2.5".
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
        // The key puts the smaller id first, so a home-and-away pair of matches lands in one tie
        // whichever team hosts.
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
            // The first round entry sums all legs; only it gets a winner field.
            rankRound.add(aggregate(legs, lastStage ? "showChampion" : "promotionTeam", base));
            // Ties of several legs add one entry per leg after the aggregate; a single match is
            // not repeated.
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
        // Sums the legs from team a's view, a being the first leg's home team, so scores are
        // swapped when a plays away.
        JsonObject firstLeg = legs.get(0);
        String a = s(firstLeg, "homeTeamId");
        String b = s(firstLeg, "guestTeamId");
        int goalsA = 0, goalsB = 0, finished = 0, played = 0;
        Integer penA = null, penB = null;
        for (JsonObject leg : legs) {
            // Legs without a home score are not played yet and add nothing.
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
            // Penalties are taken from the leg that has them, replacing any earlier value rather
            // than adding to it.
            if (leg.has("homePenaltyScore")) {
                penA = leg.get(aHome ? "homePenaltyScore" : "guestPenaltyScore").getAsInt();
                penB = leg.get(aHome ? "guestPenaltyScore" : "homePenaltyScore").getAsInt();
            }
        }
        // Only a single match keeps its matchId; an aggregate of several legs has none.
        JsonObject o = legs.size() == 1 ? copy(firstLeg, "matchId", "matchSectionId") : new JsonObject();
        o.addProperty("totalFlag", legs.size() == 1 ? "0" : "1");
        // Status "2" when every leg is finished, "1" when some leg has a score, else "0"; one
        // finished leg of two gives "1".
        o.addProperty("matchStatus", finished == legs.size() ? "2" : played > 0 ? "1" : "0");
        o.addProperty("matchDate", s(firstLeg, "matchDateTime").substring(0, 10));
        o.addProperty("matchDatetime", s(firstLeg, "matchDateTime") + ":00");
        addSide(o, "home", a, played > 0 ? new JsonPrimitive(goalsA) : null, penA == null ? null : new JsonPrimitive(penA), base);
        addSide(o, "guest", b, played > 0 ? new JsonPrimitive(goalsB) : null, penB == null ? null : new JsonPrimitive(penB), base);
        // The winner is set only when all legs are finished and the totals with penalties differ:
        // 2-2 with penalties 4-3 gives a as winner.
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
        // The team must be in the data, as its name and logo are read unconditionally.
        JsonObject team = teams.get(teamId);
        o.addProperty(prefix + "TeamId", teamId);
        o.add(prefix + "TeamName", team.get("teamName"));
        o.addProperty(prefix + "TeamLogo", url(base, s(team, "teamLogo")));
        if (score != null) {
            int pen = penalty == null ? 0 : penalty.getAsInt();
            // The score is sent with penalties added, for example 1 and 4 as "5".
            o.addProperty(prefix + "TeamScore", String.valueOf(score.getAsInt() + pen));
        }
        if (penalty != null) {
            // Penalties are also sent on their own, as text.
            o.addProperty(prefix + "PenaltyScore", penalty.getAsString());
        }
    }

    /** prefix+TeamName/Logo of the match's side ("home" or "guest"), and TeamScore as text once played. */
    void side(JsonObject o, String prefix, JsonObject m, String side, String base) {
        // Unlike addSide, the score is copied as stored, without penalties.
        JsonObject team = teams.get(s(m, side + "TeamId"));
        o.add(prefix + "TeamName", team.get("teamName"));
        o.addProperty(prefix + "TeamLogo", url(base, s(team, "teamLogo")));
        if (m.has(side + "TeamScore")) {
            o.addProperty(prefix + "TeamScore", s(m, side + "TeamScore"));
        }
    }

    // ---- data look-ups

    /** The season asked for if it is one of the competition's, or with no seasonId the newest; else null. */
    JsonObject season(String competitionId, String seasonId) {
        // String.valueOf turns a missing competitionId into the text "null", which names no
        // competition unless the data has such an id.
        List<JsonObject> list = seasonsOf(String.valueOf(competitionId));
        if (seasonId == null || seasonId.isEmpty()) {
            return list.isEmpty() ? null : list.get(0);
        }
        // An unknown season id, or one of another competition, gives null.
        return list.contains(seasons.get(seasonId)) ? seasons.get(seasonId) : null;
    }

    /** The entries of a data list whose key has the value. */
    List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            // Compares as text, so a null value is compared as "null".
            if (String.valueOf(value).equals(s(e.getAsJsonObject(), key))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The name of the match's round, or of its stage when it has none. */
    String roundName(JsonObject m) {
        // Returns null when the match's stage is not among its season's stages.
        for (JsonObject stage : stagesOf(s(m, "seasonId"))) {
            if (s(stage, "stageId").equals(s(m, "stageId"))) {
                for (JsonElement r : stage.getAsJsonArray("rounds")) {
                    if (s(r.getAsJsonObject(), "stageRoundId").equals(s(m, "stageRoundId"))) {
                        return s(r.getAsJsonObject(), "stageRoundName");
                    }
                }
                // Reached when the stage is found but none of its rounds has the match's
                // stageRoundId.
                return s(stage, "stageName");
            }
        }
        return null;
    }

    /** The competition's seasons, newest (last in the data) first. */
    List<JsonObject> seasonsOf(String competitionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : seasons.values()) {
            if (s(s, "competitionId").equals(competitionId)) {
                // Inserting at the front reverses data order, so the season listed last in the
                // data comes first.
                list.add(0, s);
            }
        }
        return list;
    }

    /**
     * The season's stages in data order, which is the order stages are shown and the last one
     * counts as final.
     */
    List<JsonObject> stagesOf(String seasonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stages")) {
            if (s(e.getAsJsonObject(), "seasonId").equals(seasonId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The value must not be null; the result keeps kick-off order because matches are sorted.
     */
    List<JsonObject> matchesWhere(String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches) {
            if (value.equals(s(m, key))) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The group's team ids as text, in the order listed.
     */
    static List<String> teamIds(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("teamIds")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The teams of a stage: those of its groups, else those playing its matches. */
    static List<String> teamIdsOf(JsonObject stage, List<JsonObject> stageMatches) {
        // The set drops duplicates and keeps first appearance: group teams first, then any other
        // team seen in the matches.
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

    static JsonObject ok(JsonElement d) {
        // Successful answers have retCode "0" and the payload under data.
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "0");
        o.addProperty("retMsg", "success");
        o.add("data", d);
        return o;
    }

    static JsonObject error(String message) {
        // Errors have retCode "1", the message in retMsg and no data.
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "1");
        o.addProperty("retMsg", message);
        return o;
    }

    static String s(JsonObject o, String key) {
        // A missing key or JSON null gives null; a number gives its text, so 2 becomes "2".
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        // Keys the source lacks are left out rather than set to null.
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    /** The keys' values as text. */
    static JsonObject texts(JsonObject from, String... keys) {
        // Unlike copy, every key is written; a missing one is added with a JSON null value.
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, s(from, key));
        }
        return o;
    }

    static String url(String base, String path) {
        // Absolute addresses starting with "http" are kept, paths are put after base, and null
        // stays null.
        return path == null || path.startsWith("http") ? path : base + path;
    }

    static String playerLogo(String base, String playerId) {
        // Player images are found by id under /img/player/, whether or not the file exists.
        return url(base, "/img/player/" + playerId + ".png");
    }
}
