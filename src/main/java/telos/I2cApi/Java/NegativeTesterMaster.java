package telos.I2cApi.Java;

public class NegativeTesterMaster
{
	static
	{
		System.loadLibrary("i2capi_java");
	}

	/**
	 * Constructor, create an instance of class NegativeTesterMaster
	 */
	public NegativeTesterMaster()
	{
		m_neg_tester_master = 0;
		init();
	}

	/**
	 * Destructor, don't use this function, moving the tester out of scope (ownership == nullptr)
	 * will automatically delete the object
	 */
	@Override
	protected native void finalize() throws Throwable;

	/**
	 * Initialization of NegativeTesterMaster, this function allocates and initializes the NegativeTesterMaster object
	 */
	private native void init();

	/**
	 * Change the standard clock frequency value
	 */
	public synchronized native void setBitrate(int bitrate);

	/**
	 * Returns the standard clock frequency value
	 */
	public synchronized native int getBitrate();

	/**
	 * Change the high speed clock frequency value
	 */
	public synchronized native void setBitrateHighSpeed(int bitrate);

	/**
	 * Returns the high speed clock frequency value
	 */
	public synchronized native int getBitrateHighSpeed();

	/**
	 * Get the standard clock first edge to high edge time
	 */
	public synchronized native int getTimeLowBeforeHigh();

	/**
	 * Set the standard clock first edge to high edge time
	 */
	public synchronized native void setTimeLowBeforeHigh(int time);

	/**
	 * Get the standard clock high edge to second low edge time
	 */
	public synchronized native int getTimeLowAfterHigh();

	/**
	 * Set the standard clock high edge to second low edge time
	 */
	public synchronized native void setTimeLowAfterHigh(int time);

	/**
	 * Get the standard clock high time
	 */
	public synchronized native int getTimeHigh();

	/**
	 * Set the standard clock high time
	 */
	public synchronized native void setTimeHigh(int time);

	/**
	 * Get the standard clock bus free time
	 */
	public synchronized native int getTimeBuf();

	/**
	 * Set the standard clock bus free time
	 */
	public synchronized native void setTimeBuf(int time);

	/**
	 * Get the standard clock setup time for a start condition
	 */
	public synchronized native int getTimeSuSta();

	/**
	 * Set the standard clock setup time for a start condition
	 */
	public synchronized native void setTimeSuSta(int time);

	/**
	 * Get the standard clock hold time for a start condition
	 */
	public synchronized native int getTimeHdSta();

	/**
	 * Set the standard clock hold time for a start condition
	 */
	public synchronized native void setTimeHdSta(int time);

	/**
	 * Get the standard clock setup time for a stop condition
	 */
	public synchronized native int getTimeSuSto();

	/**
	 * Set the standard clock setup time for a stop condition
	 */
	public synchronized native void setTimeSuSto(int time);

	/**
	 * Get the standard clock spike time
	 */
	public synchronized native int getTimeSp();

	/**
	 * Set the standard clock spike time
	 */
	public synchronized native void setTimeSp(int time);

	/**
	 * Get the high speed clock first edge to high edge time
	 */
	public synchronized native int getTimeHighSpeedLowBeforeHigh();

	/**
	 * Set the high speed clock first edge to high edge time
	 */
	public synchronized native void setTimeHighSpeedLowBeforeHigh(int time);

	/**
	 * Get the high speed clock high edge to second low edge time
	 */
	public synchronized native int getTimeHighSpeedLowAfterHigh();

	/**
	 * Set the high speed clock high edge to second low edge time
	 */
	public synchronized native void setTimeHighSpeedLowAfterHigh(int time);

	/**
	 * Get the high speed clock high time
	 */
	public synchronized native int getTimeHighSpeedHigh();

	/**
	 * Set the high speed clock high time
	 */
	public synchronized native void setTimeHighSpeedHigh(int time);

	/**
	 * Get the high speed clock setup time for a start condition
	 * @return high speed clock setup time for a start condition in nanoseconds
	 */
	public synchronized native int getTimeHighSpeedSuSta();

	/**
	 * Set the high speed clock setup time for a start condition
	 * @param time high speed clock setup time for a start condition in nanoseconds
	 */
	public synchronized native void setTimeHighSpeedSuSta(int time);

	/**
	 * Get the high speed clock hold time for a start condition
	 * @return high speed clock hold time for a start condition in nanoseconds
	 */
	public synchronized native int getTimeHighSpeedHdSta();

	/**
	 * Set the high speed clock hold time for a start condition
	 * @param time high speed clock hold time for a start condition in nanoseconds
	 */
	public synchronized native void setTimeHighSpeedHdSta(int time);

	/**
	 * Get the high speed clock setup time for a stop condition
	 * @return high speed clock setup time for a stop condition in nanoseconds
	 */
	public synchronized native int getTimeHighSpeedSuSto();

	/**
	 * Set the high speed clock setup time for a stop condition
	 * @param time high speed clock setup time for a stop condition in nanoseconds
	 */
	public synchronized native void setTimeHighSpeedSuSto(int time);

	/**
	 * If set to true, receiver stretching is ignored. Default is false.
	 * If stretching is ignored and clock stretching disturbes the message
	 * transmission, the message structure is damaged and the following bits
	 * might be misinterpreted. This can lead to a lock-up of the bus system.
	 * To avoid this, it is recommended that the application sends a STOP
	 * condition after each sent message. Stretching will not be ignored and
	 * stays active between one message sending and the STOP condition on
	 * the bus.
	 *
	 * @param ignore_stretching true if receiver stretching should be ignored
	 */
	public synchronized native void setIgnoreStretching(boolean ignore_stretching);

	/**
	 * Return if receiver stretching is ignored
	 * 
	 * @return whether receiver stretching is ignored
	 */
	public synchronized native boolean getIgnoreStretching();

	/**
	 * If set to true, sending of the message stops when an arbitration loss
	 * has been detected. This setting is only valid for the applications: 'I2C
	 * Single Master Electrical' and 'I2C Multi Master'. For other applications
	 * this setting is irrelevant. If arbitration loss is detected and stop on
	 * arbitration loss is disabled the negative tester continues the message.
	 * Default is false.
	 * 
	 * @param stop_at_arbitration_lost whether sending should stop
	 */
	public synchronized native void setStopAtArbitrationLost(boolean stop_at_arbitration_lost);

	/**
	 * Return whether sending should stop in case of arbitration loss
	 * 
	 * @return whether sending should stop
	 */
	public synchronized native boolean getStopAtArbitrationLost();

	/**
	 * This value defines how often the generated message will be sent in a row. If set
	 * to infinite, the message will be sent until the pattern generator is stopped by
	 * the user. Note that you have to explicitly end the message so that the generator
	 * can send a proper STOP. Otherwise every slave on the bus will generate lost of
	 * arbitration, START+STOP or stretching every two clocks cycles, which will severely
	 * damage the message structure.
	 * If an arbitration loss happens and the WaitForArbitrationLoss() function was called
	 * to send the whole message, then the generator is stopped before the message could
	 * be repeated. If the arbitration loss is detected when the message is interrupted by
	 * TriggerStop(), this won't be the case.
	 *
	 * @param loop_count Specifies how often the generated message will be sent in a row
	 */
	public synchronized native void setLoopCount(short loop_count);

	/**
	 * Get value specifying how often the generated message will be sent in a row
	 * 
	 * @return loop count
	 */
	public synchronized native short getLoopCount();

	/**
	 * What nack behaviour should the master use. See NackBehaviour
	 */
	public synchronized native void setNackBehaviour(NegativeTester.NackBehaviour nack_behaviour);

	/**
	 * Get the nack behaviour.
	 */
	public synchronized native NegativeTester.NackBehaviour getNackBehaviour();

	/**
	 * If set to true, spikes according to the setup time spike are sent.
	 * If it is set to false, there will be no spikes at all.
	 */
	public synchronized native void setCreateSpikes(boolean create_spikes);

	/**
	 * Returns whether spikes are created.
	 */
	public synchronized native boolean getCreateSpikes();

	/**
	 * Set a high speed token, which is send at the first high speed message (Master Code)
	 */
	public synchronized native void setHighSpeedToken(byte hs_token);

	/**
	 * Get the high speed token.
	 */
	public synchronized native byte getHighSpeedToken();

	/**
	 * Clears all messages generated by the following functions
	 */
	public synchronized native void clear();

	/**
	 * Set the testpin 1
	 *
	 * @param level Sets the testpin 1 level
	 */
	public synchronized native void setTestpin1(boolean level);

	/**
	 * Get the testpin 1 level
	 * 
	 * @return testpin 1 level
	 */
	public synchronized native boolean getTestpin1();

	/**
	 * Set the testpin 2
	 *
	 * @param level Sets the testpin 2 level
	 */
	public synchronized native void setTestpin2(boolean level);

	/**
	 * Get the testpin 2 level
	 * 
	 * @return testpin 2 level
	 */
	public synchronized native boolean getTestpin2();

	/**
	 * Sends a start condition
	 */
	public synchronized native void sendStart();

	/**
	 * Sends a repeated start condition
	 */
	public synchronized native void sendRepeatedStart();

	/**
	 * Sends a stop condition
	 */
	public synchronized native void sendStop();

	/**
	 * Sends a repeated start condition for high speed
	 */
	public synchronized native void sendRepeatedStartHighSpeed();

	/**
	 * Sends a stop condition for high speed
	 */
	public synchronized native void sendStopHighSpeed();

	/**
	 * Sends a single bit
	 *
	 * @param bit the bit to send
	 */
	public synchronized native void sendBit(boolean bit);

	/**
	 * Sends a complete byte
	 *
	 * @param data the byte to send
	 */
	public synchronized native void sendByte(byte data);

	/**
	 * Sends an acknowledge bit
	 */
	public synchronized native void sendAckBit();

	/**
	 * Sends a not acknowledge bit
	 */
	public synchronized native void sendNackBit();

	/**
	 * Sends a single bit for high speed
	 *
	 * @param scl_bit the scl bit to send
	 * @param sda_bit the sda bit to send
	 */
	public synchronized native void sendBitHighSpeed(boolean scl_bit, boolean sda_bit);

	/**
	 * Sends a complete byte for high speed
	 *
	 * @param data the byte to send
	 */
	public synchronized native void sendByteHighSpeed(byte data);

	/**
	 * Sends an acknowledge bit for high speed
	 */
	public synchronized native void sendAckBitHighSpeed();

	/**
	 * Sends a not acknowledge bit for high speed
	 */
	public synchronized native void sendNackBitHighSpeed();

	/**
	 * Receive a single bit
	 */
	public synchronized native void receiveBit();

	/**
	 * Receive a complete byte
	 */
	public synchronized native void receiveByte();

	/**
	 * Receive an acknowledge bit
	 */
	public synchronized native void receiveAckBit(boolean check_ack);

	/**
	 * Receive a single bit for high speed
	 */
	public synchronized native void receiveBitHighSpeed(boolean check_ack);

	/**
	 * Receive a complete byte for high speed
	 */
	public synchronized native void receiveByteHighSpeed();

	/**
	 * Receive an acknowledge bit for high speed
	 */
	public synchronized native void receiveAckBitHighSpeed(boolean check_ack);

	/**
	 * Create a transmitter message without stop condition, the data is provided as vector or just as raw
	 * data including addresses and ack/nack. No start condition at all
	 * 
	 * @param with_start_condition If true, write an repeated start condition, otherwise no start condition
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 */
	public synchronized native void sendTransmitterWithoutStop(boolean with_start_condition, I2cAddress address, byte[] data);

	/**
	 * Create a receiver message without stop condition. No start condition at all
	 * 
	 * @param with_start_condition If true, write an repeated start condition, otherwise no start condition
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param count			The number of bytes to read
	 */
	public synchronized native void sendReceiverWithoutStop(boolean with_start_condition, I2cAddress address, int count);

	/**
	 * Sets a Master Code (only High Speed). By setting this token the negative tester sends after
	 * the repeated start condition (which is added by some other functions) a HS-master code
	 * The user has to use a repeated start condition because after sending a stop condition,
	 * the slave device goes back to Full Speed mode (up to 100 or 400 kHz)
	 */
	public synchronized native void sendHighSpeedToken();

	/**
	 * Create a transmitter message without stop condition, the data is provided as vector or just as raw
	 * data including addresses and ack/nack. For High Speed mode only, no start condition at all
	 * 
	 * @param with_start_condition If true, write an repeated start condition, otherwise no start condition
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 */
	public synchronized native void sendTransmitterWithoutStopHighSpeed(boolean with_start_condition, I2cAddress address, byte[] data);

	/**
	 * Create a receiver message without stop condition. For High Speed mode only, no start condition at all
	 * 
	 * @param with_start_condition If true, write an repeated start condition, otherwise no start condition
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param count			The number of bytes to read
	 */
	public synchronized native void sendReceiverWithoutStopHighSpeed(boolean with_start_condition, I2cAddress address, int count);

	/**
	 * Create a complete master transmitter message including the start condition and a stop
	 * condition at the end, the data is provided as vector
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 */
	public synchronized native void sendTransmitter(I2cAddress address, byte[] data);

	/**
	 * Create a complete master receiver message including the start condition and a stop
	 * condition at the end, the data is provided as vector
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param count			The number of bytes to read
	 */
	public synchronized native void sendReceiver(I2cAddress address, int count);

	/**
	 * Create a complete master transmitter receiver message including the start condition and a stop
	 * condition at the end, the data is provided as vector
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 * @param receive_count	The number of bytes to read
	 */
	public synchronized native void sendTransmitterReceiver(I2cAddress address, byte[] data, int receive_count);

	/**
	 * Create a complete master transmitter message including the start condition and a stop
	 * condition at the end, the data is provided as vector. For High Speed mode only 
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 */
	public synchronized native void sendTransmitterHighSpeed(I2cAddress address, byte[] data);

	/**
	 * Create a complete master receiver message including the start condition and a stop
	 * condition at the end, the data is provided as vector, For High Speed mode only
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param count			The number of bytes to read
	 */
	public synchronized native void sendReceiverHighSpeed(I2cAddress address, int count);

	/**
	 * Create a complete master transmitter receiver message including the start condition and a stop
	 * condition at the end, the data is provided as vector. For Hspeed mode only
	 * 
	 * @param address			The address of the slave. If a 7 bit address is used it has to be right shifted by one,
	 * 			because of the 8th transfer bit (0 == sending, 1 reading). See {@link telos.I2cApi.Java.I2cAddress}
	 * @param data				The data to send
	 * @param receive_count	The number of bytes to read
	 */
	public synchronized native void sendTransmitterReceiverHighSpeed(I2cAddress address, byte[] data, int receive_count);

	/**
	 * Create a complete master transmitter message including the start condition, a stop
	 * condition at the end and the data is provided according to the SMBus protocol
	 * 
	 * @param message			The data to send
	 */
	public synchronized native void sendSmbMasterMessage(SmbMasterMessage message);

	/**
	 * Create a complete master transmitter message including the start condition (according to the PMBus specification), a stop
	 * condition at the end and the data is provided as PMBusMessageCommand
	 * 
	 * @param message			The single data to send
	 */
	public synchronized native void sendPmbusMasterMessage(PmbusMasterMessage message);

	/**
	 * Create a complete master transmitter message including the start condition (according to the PMBus specification), a stop
	 * condition at the end and the data is provided as a list of PMBusMessageCommand (each inclusive start and stop)
	 * 
	 * @param messages			The messages to send
	 */
	public synchronized native void sendPmbusMasterMessage(PmbusMasterMessageGroupCmd messages);

	/**
	 * Creating a delay interval with the function SetHL() in the high state
	 * 
	 * @param delay The delay time [s]
	 */
	public synchronized native void delay(int delay);

	/**
	 * Return the actual generated message
	 *
	 * @return The actual generated message
	 */
	public synchronized native NegativeTester.MessagesMaster getMessages();

	/**
	* Pointer to NegativeTesterMaster object
	*/
	private long m_neg_tester_master;
};
