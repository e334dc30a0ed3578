/*
 * Describes one event captured by a bus tracer: its kind, an optional data byte with its
 * acknowledge state, and a timestamp.
 */
package telos.I2cApi.Java;

public class TracerMessage
{
    public enum TracerMessageType
    {
        MSG_FRAME_START,
        MSG_FRAME_STOP,
        MSG_FRAME_DATA,
        MSG_I2C_PROTOCOL_ERROR,
        MSG_DATA_LOST,
        /* SMBus tracer */
        MSG_SMB_POWER_ON,
        MSG_SMB_POWER_OFF,
        /* Internal used specific messages */
        MSG_TRACER_RESTARTED
    }

    public enum TracerMessageDataConfirmation
    {
        DATA_CONFIRMATION_NONE,
        DATA_CONFIRMATION_ACK,
        DATA_CONFIRMATION_NACK
    }

    /**
     * Pairs a traced byte with whether it was acknowledged, not acknowledged, or had no
     * confirmation.
     */
    public static class TracerMessageData
    {
        public byte data;
        public TracerMessageDataConfirmation confirmation;
    }

    public TracerMessageType type;
    /**
     * No constructor sets these public fields, so data stays null until a producer assigns it.
     */
    public TracerMessageData data;
    public long timestamp;
}
