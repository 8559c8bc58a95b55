/*
 * Defines the commands sent to the radio logic as small value holders under one marker interface.
 * They cover initialization with a lifecycle owner and arguments, shared pause and resume
 * singletons, a fixed text-to-speech command and a free key-value text command.
 */
package app.radio2;

import android.os.Bundle;

/**
 * Classes represents radio commands
 */

public interface RadioCommand {

    final class InitializeCommand implements RadioCommand {
        public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
        public final Bundle args;

        public InitializeCommand(androidx.lifecycle.LifecycleOwner lifecycleOwner, Bundle args) {
            // Both arguments are required, so a null fails here at construction rather than later
            // when the command is handled.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");

            this.lifecycleOwner = lifecycleOwner;
            this.args = args;
        }
    }

    final class PauseCommand implements RadioCommand {
        /**
         * Carries no data, so the one shared INSTANCE is used and matched by identity.
         */
        public static final PauseCommand INSTANCE = new PauseCommand();
    }

    final class ResumeCommand implements RadioCommand {
        public static final ResumeCommand INSTANCE = new ResumeCommand();
    }

    final class TtsForceEnglishCommand implements RadioCommand {
        public final String command;

        public TtsForceEnglishCommand() {
            // The command string is fixed, so every instance carries the same value.
            this.command = "COMMAND_TTS_FORCE_ENGLISH";
        }
    }

    final class TextCommand implements RadioCommand {
        public final String key;
        public final String value;

        /**
         * Neither key nor value is checked for null, unlike the arguments of InitializeCommand.
         */
        public TextCommand(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
