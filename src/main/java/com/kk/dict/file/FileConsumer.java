/*
 * Single-method callback that takes a file and may throw IOException.
 */
package com.kk.dict.file;

import java.io.File;
import java.io.IOException;

/**
 * 文件消费者，相当于java.util.function.Consumer<File>
 */
public interface FileConsumer {
    public void accept(File file) throws IOException;
}
