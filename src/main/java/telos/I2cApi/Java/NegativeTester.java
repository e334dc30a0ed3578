package telos.I2cApi.Java;

import java.util.Vector;

public class NegativeTester
{
	/**
	 * Nominal clock speed of NegativeTester in Hz
	 */
	public static final int TIMEBASE = 25000000;

	static
	{
		System.loadLibrary("i2capi_java");
	}
	
	/**
	 * Constructor, do not create objects of this class
	 * 
	 * @param board Pointer to board
	 */
	NegativeTester(long board)
	{
		m_board = board;
	}

	/**
	 * Start the negative tester in master mode with the specified messages
	 * Usually created with {@link NegativeTesterMaster#getMessages()}
	 * 
	 * @param messages The message to send. To send high speed messages, also set
	 * {@link LevelsMaster#enable_high_speed_current_source} for the corresponding levels
	 */
	public synchronized native void startMaster(MessagesMaster messages);

	/**
	 * Start the negative tester in slave mode with the specified messages
	 * Usually created with {@link NegativeTesterSlave#getMessages()}
	 * 
	 * @param messages The message to send
	 */
	public synchronized native void startSlave(MessagesSlave messages);

	/**
	 * Stopping the currently running negative tester. If faulty behaviour occurs, stop(false)
	 * might result in an infinite loop on the Tabor Board. To prevent this,
	 * stop(true) can be called and an exception is thrown
	 * 
	 * @param immediate Set to true if faulty behaviour occurred, otherwise false
	 */
	public synchronized native void stop(boolean immediate);

	/**
	 * Return true if NegativeTester was started and sending is in progress.
	 */
	public synchronized native boolean getIsRunning();

	/**
	 * For NegativeTester only. Converts the value in nanoseconds to an internal
	 * tick representation for the NegativeTester on the board. Values for time
	 * between actions (TimBetween) like time before high and after high (TLBH and TLAH),
	 * high time (TH), start up (TSUSTA) and stop (TSUSTO) hold time (TDSTA), spike time 
	 * (TSP), bus free time (BUF) and data before clock low (TSDCLDAT).
	 * Here you can define the time to any value. The conversion from the defined value in nanoseconds
	 * to internal ticks are rounded up or down. It also can happen that the inserted value of time in ns is too high for converting it
	 * into an internal value. In this case, the value of time is only using max. 17 bit. If necessary, the user
	 * should check with an oscilloscope that the mask was generated as desired.
	 * 
	 * @param conversion_value The value in nanoseconds. Contains max. 17 bit
	 */
	public synchronized static native int convertNanosecondsToTicks(long conversion_value);

	/**
	 * Converts the internal tick representation of a time value to nanoseconds for
	 * the NegativeTester on the board. This function is only useful for debugging, the user doesn't have
	 * to use it. TLDLTH, TSDCLDAT, TSP, TRIG_max and DUMMY are in internal representation. To display the time in nanoseconds, this
	 * values get converted.
	 * 
	 * @param time The time in internal representation of the NegativeTester
	 * 
	 * @return The time value in nanoseconds
	 */
	public synchronized static native long convertTicksToNanoseconds(int time);

	/**
	 * Condition on which the NegativeTester stops sending
	 */
	public enum StopTrigger
	{
		// No stop condition
		STOP_TRIGGER_NONE,
		// Stop if arbitration is lost
		STOP_TRIGGER_ARBITRATION_LOST,
		// Stop if arbitration is not lost
		STOP_TRIGGER_ARBITRATION_NOT_LOST,
	};

	/**
	 * Nack handling of the Negative Tester
	 */
	public enum NackBehaviour
	{
		// Release SCL and SDA, leaves the bus in undefined state but allows debugging
		NACK_RELEASE_SCL_SDA,
		// Substitute NACK/ACK by a STOP or stretch indefinitely
		NACK_GENERATE_STOP,
		// Repeat last operation
		NACK_RESTART,
	};

	/**
	 * Specifies what value the NegativeTester should generate
	 */
	public static class LevelsMaster
	{
		public boolean scl;
		public boolean sda;
		public boolean testpin1;
		public boolean testpin2;
		public int time;
		// condition on which sending is stopped at this level
		StopTrigger stop_trigger = StopTrigger.STOP_TRIGGER_NONE;
		public boolean ignore_stretching;
		public boolean drive_sda;
		public boolean enable_high_speed_current_source;
	};

	public static class MessagesMaster
	{
		public Vector<NegativeTester.LevelsMaster> levels;
		public short loop_cnt;
		public NackBehaviour nack_behaviour;

		/**
		 * Returns the message as VHD file, also includes the values of the pointers!
		 * 
		 * @return The string representation of the message
		 */
		public synchronized native String getAsVhd();

		public MessagesMaster()
		{
			levels = new Vector<LevelsMaster>();
			nack_behaviour = NackBehaviour.NACK_RELEASE_SCL_SDA;
		}
	};

	public static class MessageSlave extends Vector<LevelsSlave>
	{
	};

	/**
	 * Specifies what value the NegativeTester should generate
	 */
	public static class LevelsSlave
	{
		public boolean scl;
		public boolean sda;
		public boolean testpin1;
		public boolean testpin2;
		public int time;
		public boolean drive_sda;
	};

	public static class MessagesSlave
	{
		public Vector<MessageSlave> msgs;
		public boolean restart_after_nack_or_stop;
		public boolean loop;

		public MessagesSlave()
		{
			msgs = new Vector<MessageSlave>();
		}

		byte slave_addr;
		byte slave_addr_dc;
	};

	/**
	 * Pointer to board
	 */
	private long m_board;
}
