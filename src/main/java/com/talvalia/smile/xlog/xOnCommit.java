package com.talvalia.smile.xlog;

import java.io.File;

/**
 * <em>Log Save On Commit</em>
 */
public interface xOnCommit {
    /**
     * 提交日志文件
     */
    void commit(File xOld, File xNew);
}
