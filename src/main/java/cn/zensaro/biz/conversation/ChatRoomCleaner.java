/*
 * Keeps, for each tag, an insertion-ordered map from id to the time given with it, all under the
 * class lock. Inserts return Tasks that are already finished, so callers can chain on them even
 * though the work ran at once. loadMembers hands out a copy of the ids in insertion order.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.biz.protocol.request.event.GroupEventEntry;
import cn.zensaro.common.task.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ids seen under a tag (a group's members, the sync events already handled), oldest first,
 * with the time each was added; {@link #cleanup(String)} drops the oldest of an oversized tag.
 */
public final class ChatRoomCleaner {
    /** How many of the oldest ids cleanup drops, as the caller drops them from its own set. */
    private static final int DROPPED = 300;

    /**
     * Putting an id again keeps its first position and only replaces its time, because a
     * LinkedHashMap keeps insertion order by default.
     */
    private static final Map<String, LinkedHashMap<Long, Long>> ids = new HashMap<String, LinkedHashMap<Long, Long>>();

    private ChatRoomCleaner() {
    }

    /**
     * Called only from synchronized methods, which guard the shared map. It creates and keeps an
     * empty map for a new tag, so even reading an unknown tag leaves an entry behind.
     */
    private static LinkedHashMap<Long, Long> idsOf(String tag) {
        LinkedHashMap<Long, Long> tagIds = ids.get(tag);
        if (tagIds == null) {
            tagIds = new LinkedHashMap<Long, Long>();
            ids.put(tag, tagIds);
        }
        return tagIds;
    }

    public static synchronized Set<Long> loadMembers(String tag) {
        return new LinkedHashSet<Long>(idsOf(tag).keySet());
    }

    public static synchronized Task<Long> insertMember(long id, long time, String tag) {
        idsOf(tag).put(id, time);
        return Task.forResult(id);
    }

    public static synchronized Task<Void> insertMembers(Collection<GroupEventEntry> entries, String tag, long groupId) {
        LinkedHashMap<Long, Long> tagIds = idsOf(tag);
        for (GroupEventEntry entry : entries) {
            // Keyed by the entry's event id, with its ctime as the stored time.
            tagIds.put(entry.getEventId(), entry.getCTime());
        }
        return Task.forResult(null);
    }

    public static synchronized void cleanup(String tag) {
        LinkedHashMap<Long, Long> tagIds = idsOf(tag);
        // The keys are copied first, so removing from the map does not disturb the loop. The first
        // 300 go whatever their times: 450 ids keep the last 150, and 120 ids are all removed.
        List<Long> oldest = new ArrayList<Long>(tagIds.keySet());
        for (Long id : oldest.subList(0, Math.min(DROPPED, oldest.size()))) {
            tagIds.remove(id);
        }
    }
}
