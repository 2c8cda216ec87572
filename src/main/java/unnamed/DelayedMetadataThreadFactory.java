/*
 * Names each thread it creates with a fixed prefix plus a counter starting at 0, so the first
 * thread ends in "-0".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class DelayedMetadataThreadFactory implements ThreadFactory {
	private int threadIndex = 0;

	@Override
	public final Thread newThread(Runnable runnable) {
		int i = this.threadIndex++;
		return new Thread(runnable, new StringBuilder().append("StreamingProxy StreamContainerDecoder delayedMetadataThread-").append(i).toString());
	}
}
