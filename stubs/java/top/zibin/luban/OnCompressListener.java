/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban, not served): the same callbacks as the
 * project's own copy in com.wellenix.Utils.imageutils.luban, which it extends.
 */
package top.zibin.luban;

public interface OnCompressListener extends com.wellenix.Utils.imageutils.luban.OnCompressListener {
}
