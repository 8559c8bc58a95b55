/*
 * Routes the app's log lines into Timber. The static methods call Timber directly, so their tags
 * and lines reach every planted tree. The public fields are all one Forest. Forest, as a Tree,
 * turns each line it receives into a Timber.tag call plus a Timber.log call, so those lines also
 * reach the planted trees. A tag is always set before the line it names and on the same thread:
 * Timber.tag, or a Tree's tag()/setTag(), only affects the next line logged from that thread.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log: static shortcuts and one shared tree over Timber, whose planted trees
 * (FileLogTree, LogcatTree) write the lines. Throwables go out at error level.
 */
public final class Logger {
	/**
	 * The single Forest. Every field below is this same object, so a tag set through any alias is
	 * pending for all of them.
	 */
	public static final Forest INSTANCE = new Forest();
	public static final Forest instance = INSTANCE;
	public static final Forest tree = INSTANCE;
	public static final Forest TREE = INSTANCE;
	public static final Forest logger = INSTANCE;
	public static final Forest ROOT = INSTANCE;
	public static final Forest root = INSTANCE;
	public static final Forest tagged = INSTANCE;
	public static final Forest forest = INSTANCE;
	public static final Forest DEFAULT = INSTANCE;
	public static final Forest shared = INSTANCE;
	public static final Forest delegate = INSTANCE;
	public static final Forest appLogger = INSTANCE;
	/**
	 * Seen through this view, a two-argument log(tag, message) is Companion's default: it sets the
	 * tag and then logs the message at debug level.
	 */
	public static final Companion Companion = INSTANCE;
	// typed as a Tree: its two-argument log(...) is a format and its argument
	public static final Tree LOGGER = INSTANCE;

	private Logger() {
	}

	/**
	 * Timber.tag only marks the next line logged on this thread. tag, setTag and begin all do
	 * exactly this.
	 */
	public static void tag(String tag) {
		Timber.tag(tag);
	}

	public static void setTag(String tag) {
		Timber.tag(tag);
	}

	public static void begin(String tag) {
		Timber.tag(tag);
	}

	public static void log(String message) {
		Timber.d(message);
	}

	public static void d(String message) {
		Timber.d(message);
	}

	public static void debug(String message) {
		Timber.d(message);
	}

	public static void info(String message) {
		Timber.i(message);
	}

	public static void warn(String message) {
		Timber.w(message);
	}

	public static void e(String message) {
		Timber.e(message);
	}

	public static void error(String message) {
		Timber.e(message);
	}

	public static void error(Throwable t, String message) {
		Timber.e(t, message);
	}

	/**
	 * d(Throwable) is included: all eight Throwable-only overloads here call Timber.e(t), which
	 * logs the throwable's stack trace as the message.
	 */
	public static void log(Throwable t) {
		Timber.e(t);
	}

	public static void d(Throwable t) {
		Timber.e(t);
	}

	public static void error(Throwable t) {
		Timber.e(t);
	}

	public static void logError(Throwable t) {
		Timber.e(t);
	}

	public static void logException(Throwable t) {
		Timber.e(t);
	}

	public static void logThrowable(Throwable t) {
		Timber.e(t);
	}

	public static void exception(Throwable t) {
		Timber.e(t);
	}

	public static void report(Throwable t) {
		Timber.e(t);
	}

	/** The log of server requests and replies. */
	public static Tree remote() {
		// Returns the shared Forest itself, so request and reply lines use the same planted trees
		// and the same per-thread tag as every other line.
		return INSTANCE;
	}

	/**
	 * A tree that Timber can plant; subclasses write (priority, tag, message). tag() names the
	 * next line this tree logs on the calling thread.
	 */
	public abstract static class Tree extends Timber.Tree {
		/**
		 * Per-thread tag for this tree's next line. tag() and setTag() fill it, and the next log
		 * on that thread consumes it.
		 */
		private final ThreadLocal<String> nextTag = new ThreadLocal<>();

		public abstract void log(int priority, String tag, String message);

		/**
		 * Timber calls this once it has built the line. A pending nextTag overrides the tag Timber
		 * chose and is removed, so it names only one line. Subclasses get only the message, to
		 * which Timber has already appended the stack trace of t.
		 */
		@Override
		protected void log(int priority, String tag, String message, Throwable t) {
			String explicit = nextTag.get();
			if (explicit != null) {
				nextTag.remove();
				tag = explicit;
			}
			log(priority, tag, message);
		}

		public Tree tag(String tag) {
			nextTag.set(tag);
			return this;
		}

		public void setTag(String tag) {
			nextTag.set(tag);
		}

		public void log(String message) {
			d(message);
		}

		/**
		 * message is a format string that Timber fills from args.
		 */
		public void log(String message, Object... args) {
			d(message, args);
		}

		public void logMessage(String message) {
			d(message);
		}

		public void debug(String message) {
			d(message);
		}

		public void debug(String message, Object... args) {
			d(message, args);
		}

		/**
		 * The tag applies to this tree only and not to the other planted trees, unlike the static
		 * Logger.tag.
		 */
		public void debug(String tag, String message) {
			tag(tag);
			d(message);
		}

		public void debug(Throwable t) {
			d(t);
		}

		public void info(String message) {
			i(message);
		}

		public void warn(String message) {
			w(message);
		}

		public void warning(String message) {
			w(message);
		}

		public void severe(String message) {
			e(message);
		}

		public void error(String message) {
			e(message);
		}

		public void error(Throwable t) {
			e(t);
		}

		public void error(Throwable t, String message) {
			e(t, message);
		}

		public void log(Throwable t) {
			e(t);
		}

		public void logError(Throwable t) {
			e(t);
		}

		public void logError(Throwable t, String message) {
			e(t, message);
		}

		public void logException(Throwable t) {
			e(t);
		}

		public void logThrowable(Throwable t) {
			e(t);
		}
	}

	/**
	 * Sink through Companion are narrow views of the shared tree. Forest implements them all with
	 * Tree's methods, so apart from Companion's default log they add no behaviour.
	 */
	public interface Sink {
		Tree tag(String tag);
		void debug(String message);
		void debug(String tag, String message);
		void error(Throwable t);
	}

	public interface Delegate {
		Tree tag(String tag);
		void setTag(String tag);
		void log(String message);
		void logMessage(String message);
		void logThrowable(Throwable t);
	}

	public interface Default {
		void setTag(String tag);
		void logError(Throwable t, String message);
	}

	public interface Channel {
		Tree tag(String tag);
		void log(String message);
		void log(Throwable t);
	}

	public interface AppLogger {
		Tree tag(String tag);
		void log(Throwable t);
	}

	public interface TaggedLogger {
		Tree tag(String tag);
		void info(String message);
		void warn(String message);
		void error(Throwable t, String message);
	}

	public interface Companion {
		void setTag(String tag);
		void log(String message);
		void warning(String message);
		void error(Throwable t, String message);

		/**
		 * Sets the tag first so that it names exactly this message. A null tag clears any pending
		 * one and leaves Timber's own tag in place.
		 */
		default void log(String tag, String message) {
			setTag(tag);
			log(message);
		}
	}

	/** The shared tree: hands each line, under its tag, to the trees planted in Timber. */
	public static final class Forest extends Tree implements Sink, Delegate, Default, Channel, AppLogger, TaggedLogger, Companion {
		/**
		 * Sends the line back through Timber: a non-null tag is first set on the planted trees,
		 * then the message goes out at the same priority.
		 */
		@Override
		public void log(int priority, String tag, String message) {
			if (tag != null) {
				Timber.tag(tag);
			}
			Timber.log(priority, message);
		}

		/**
		 * Adds a tree to Timber. Lines logged before this call reach only the trees already
		 * planted.
		 */
		public void plant(Timber.Tree tree) {
			Timber.plant(tree);
		}
	}
}
