/*
 * A MessageBuilder for TaskScheduler messages that starts from TaskScheduler's default instance.
 */
package app.ads;

public final class KeyTemplateFactory extends MessageBuilder<TaskScheduler, KeyTemplateFactory> {
    public KeyTemplateFactory() {
        super(TaskScheduler.getDefaultInstance());
    }
}
