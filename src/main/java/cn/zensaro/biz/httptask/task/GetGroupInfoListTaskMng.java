/*
 * Namespace for GroupEntity: the private constructor stops instances, and each entity pairs a
 * fixed gid with an info slot that can be set later.
 */
package cn.zensaro.biz.httptask.task;

/**
 * Holds the groups asked for in one batch of group info.
 */
public final class GetGroupInfoListTaskMng {

    private GetGroupInfoListTaskMng() {
    }

    /** A group of a batch: its id and, once fetched, its info. */
    public static final class GroupEntity {
        final long gid;
        Object info;

        public GroupEntity(long gid, Object info) {
            this.gid = gid;
            this.info = info;
        }
    }
}
