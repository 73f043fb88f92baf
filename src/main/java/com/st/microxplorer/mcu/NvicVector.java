/*
 * Models one NVIC interrupt vector of the selected MCU and generates the C source text for its
 * handler. The vector is identified by the number held in hardPriority. getIrqHandler and
 * getHalHandler compare that number with numbers looked up by IRQ name through the NVICService
 * given to setService, so setService must be called before either of them. getHalHandler picks a
 * builder for the vector; the builders ask Mcu.getMcu() which peripherals, pins, modes and DMA
 * requests are in use and return HAL statements joined by "\n#t". The enable and priority setters
 * record in Tainted whether the call changed anything, and getEffectivePriority folds the three
 * priority numbers into one key that both compareTo methods sort by.
 */
package com.st.microxplorer.mcu;

import java.util.List;

public class NvicVector implements java.lang.Cloneable,java.lang.Comparable {

	private String name; // Nom interruption
	private String ipName; // IP instance
	private String Comment; // Description interruption
	/**
	 * Holds the last result of getHalHandler; it is only written there, so it stays null until
	 * that method has run once.
	 */
	private String halHandler;
	private String ipHandler = "";
	private String irqHandler = "";
	/**
	 * Holds the vector number passed to the constructor, not a priority level; every
	 * name-to-vector match in this class compares against it.
	 */
	int hardPriority = 0;
	int subPriority = 0;
	int groupPriority = 0;
	int preemptPriority = 0;
	private boolean Enable;
	private boolean Managed;
	boolean Tainted; // Etat modification Interruption
	/**
	 * Source of the vector numbers looked up by IRQ name; getIrqHandler, getHalHandler and the DMA
	 * helpers dereference it without a null check.
	 */
	NVICService Service;

	public NvicVector(String name, int vectorNumber, boolean Managed, String Comment, String ipName) {
		this.name = name;
		// The vector number is stored as hardPriority, which also serves as the lowest-weight term
		// of getEffectivePriority.
		hardPriority = vectorNumber;
		this.Managed = Managed;
		this.Comment = Comment;
		Tainted = false;
		this.ipName = ipName;
	}

	public void setService(NVICService Service) {
		this.Service = Service;
	}

	public String getIpHandler() {
		return ipHandler;
	}

	public void setIpHandler(String name) {
		ipHandler = name;
	}

	/**
	 * Vectors numbered below 8 are matched only against the listed system exceptions, and an
	 * unmatched one yields "". Higher vectors other than EXTI0 to EXTI4 get a name built from the
	 * IRQ name: "USART1_IRQn" loses its final "n" to give "USART1_IRQ", and "Handler" is appended
	 * to give "USART1_IRQHandler".
	 */
	public String getIrqHandler() {

		String handler = "";
		if (hardPriority < 8) {
			if(hardPriority == Service.getInterruptHardwarePriority("NonMaskableInt_IRQn")) {
				handler= "NMI_Handler";
			}  else if(hardPriority == Service.getInterruptHardwarePriority("BusFault_IRQn")) {
				handler= "BusFault_Handler";
			} else if(hardPriority == Service.getInterruptHardwarePriority("UsageFault_IRQn")) {
				handler= "UsageFault_Handler";
			} else if(hardPriority == Service.getInterruptHardwarePriority("MemoryManagement_IRQn")) {
				handler= "MemManage_Handler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("SVCall_IRQn")) {
				handler= "SVC_Handler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("PendSV_IRQn")) {
				handler= "PendSV_Handler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("SysTick_IRQn")) {
				handler= "SysTick_Handler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("DebugMonitor_IRQn")) {
				handler= "DebugMon_Handler";
			}
		}
		else {
			if(hardPriority == Service.getInterruptHardwarePriority("EXTI0_IRQn")) {
				return "EXTI0_IRQHandler";
			}
			else 	if(hardPriority == Service.getInterruptHardwarePriority("EXTI1_IRQn")) {
				return "EXTI1_IRQHandler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("EXTI2_IRQn")) {
				return "EXTI2_IRQHandler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("EXTI3_IRQn")) {
				return "EXTI3_IRQHandler";
			}
			else if(hardPriority == Service.getInterruptHardwarePriority("EXTI4_IRQn")) {
				return "EXTI4_IRQHandler";
			} else
			return name.substring(0, name.length() - 1).concat("Handler");
		}
		return handler;
	}

	@Override
	public NvicVector clone() {
		NvicVector ret = new NvicVector(name, hardPriority, Managed, Comment,
				ipName);

		ret.Service = Service;
		ret.subPriority = this.subPriority;
		ret.Enable = this.Enable;
		ret.preemptPriority = this.preemptPriority;
		return ret;
	}

	/**
	 * Weights give preemption precedence over sub-priority, then vector number. For example,
	 * preempt 2, sub 1 and vector 37 give 20000 + 1000 + 37 = 21037. This order holds only while
	 * subPriority stays below 10 and the vector number below 1000.
	 */
	public int getEffectivePriority() {
		return preemptPriority * 10000 + subPriority * 1000 + hardPriority;
	}

	/**
	 * Overload taking an NvicVector; sorting through Comparable goes through compareTo(Object)
	 * below, which uses the same key.
	 */
	public int compareTo(NvicVector v2) {
		Integer n1 = this.getEffectivePriority();
		Integer n2 = v2.getEffectivePriority();

		return n1.compareTo(n2);
	}

	private String buildExtiL0() {
		return "";

	}

	private String buildDmaL0() {
		return "";

	}

	/**
	 * The branches are tested in order and the first match wins, so their order matters if two
	 * names map to the same vector number. Each result is a C statement list whose lines are
	 * joined by "\n#t", with the #t passed through unchanged for whatever writes the code out. A
	 * vector matching none of the names falls through to "HAL_" + getInstance() + "_IRQHandler".
	 */
	public String getHalHandler() {
		String handlerCode = "";
		if(hardPriority == Service.getInterruptHardwarePriority("NonMaskableInt_IRQn")) {
			handlerCode= "HAL_RCC_NMI_IRQHandler();";
		} else if(hardPriority == Service.getInterruptHardwarePriority("RCC_IRQn")) {
			handlerCode= "HAL_RCC_NMI_IRQHandler();";
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("EXTI0_IRQn")) {
			handlerCode= buildExti(0);
		} else if(hardPriority == Service.getInterruptHardwarePriority("EXTI1_IRQn")) {
			handlerCode= buildExti(1);
		} else if(hardPriority == Service.getInterruptHardwarePriority("EXTI2_IRQn")) {
			handlerCode= buildExti(2);
		} else if(hardPriority == Service.getInterruptHardwarePriority("EXTI3_IRQn")) {
			handlerCode= buildExti(3);
		} else if(hardPriority == Service.getInterruptHardwarePriority("EXTI4_IRQn")) {
			handlerCode= buildExti(4);
		} else if(hardPriority == Service.getInterruptHardwarePriority("EXTI9_5_IRQn")){
			handlerCode= buildExti(5);
		}else if(hardPriority == Service.getInterruptHardwarePriority("EXTI15_10_IRQn")) {
			handlerCode= buildExti(10);}
		else if(hardPriority == Service.getInterruptHardwarePriority("HardFault_IRQn")) {
			handlerCode= getWhile1();
		} else if(hardPriority == Service.getInterruptHardwarePriority("MemoryManagement_IRQn")) {
			handlerCode= getWhile1();
		}else if(hardPriority == Service.getInterruptHardwarePriority("BusFault_IRQn")) {
			handlerCode= getWhile1();
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("UsageFault_IRQn")) {
			handlerCode= getWhile1();
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("PendSV_IRQn")) {
			if(NVICService.ipIsUsed("FREERTOS")) {
				handlerCode= "xPortPendSVHandler();";

			}
		}else if(hardPriority == Service.getInterruptHardwarePriority("SVCall_IRQn")) {
			if(NVICService.ipIsUsed("FREERTOS")) {
				handlerCode= "vPortSVCHandler();";
			}
		}else if(hardPriority == Service.getInterruptHardwarePriority("SysTick_IRQn")) {
			if(NVICService.ipIsUsed("FREERTOS")) {
				// Under FreeRTOS the RTOS tick runs first and the HAL tick is still incremented on
				// the next line.
				handlerCode= "xPortSysTickHandler();\n#tHAL_IncTick();";
			} else
			handlerCode= "HAL_IncTick();";
		}else if(hardPriority == Service.getInterruptHardwarePriority("DebugMonitor_IRQn")) {
			handlerCode= getWhile1();
		}

		// HASH_RNG
		else if(hardPriority == Service.getInterruptHardwarePriority("HASH_RNG_IRQn")) {
			handlerCode= "HAL_NVIC_ClearPendingIRQ(HASH_RNG_IRQn);\n#tHAL_RNG_IRQHandler(&hrng);";
		}

		//SDIO
		else if(hardPriority == Service.getInterruptHardwarePriority("SDIO_IRQn")) {
			handlerCode= "HAL_NVIC_ClearPendingIRQ(SDIO_IRQn);\n#tHAL_SD_IRQHandler(&hsd);";
		}
		//SAI
		else if(hardPriority == Service.getInterruptHardwarePriority("SAI1_IRQn")) {
			handlerCode= buidSaiIsr("SAI1");
		} else if(hardPriority == Service.getInterruptHardwarePriority("SAI2_IRQn")) {
			handlerCode= buidSaiIsr("SAI2");
		}

		else if(hardPriority == Service.getInterruptHardwarePriority("ADC_IRQn")) {
			handlerCode= buildSharedIsr("ADC1","ADC2","ADC3");

		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM6_DAC_IRQn")) {
			handlerCode= buildDacTim6Isr();
		}
		else if(isDma1Channel(hardPriority)) {
			handlerCode= buildDmaIsr(hardPriority,"DMA1");
		}
		else if(isDma2Channel(hardPriority)) {
			handlerCode= buildDmaIsr(hardPriority,"DMA2");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("FSMC_IRQn")) {
			handlerCode= buildFmscIsr("FSMC");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("FMC_IRQn")) {
			handlerCode= buildFmscIsr("FMC");
		}
		/* Flash */
		else if(hardPriority == Service.getInterruptHardwarePriority("FLASH_IRQn")) {
			handlerCode= "HAL_FLASH_IRQHandler();";
		}
		/* PVD */
		else if(hardPriority == Service.getInterruptHardwarePriority("PVD_IRQn")) {
			handlerCode= "HAL_PWR_PVD_IRQHandler();";
		}
		/* RTC Alarm */

		else if(hardPriority == Service.getInterruptHardwarePriority("RTC_Alarm_IRQn")) {
			handlerCode= "HAL_RTC_AlarmIRQHandler";
		}
		/* RTC WKUP */
		else if(hardPriority == Service.getInterruptHardwarePriority("RTC_WKUP_IRQn")) {
			handlerCode= "HAL_RTCEx_WakeUpTimerIRQHandler";
		}
		/* Tamper */
		else if(hardPriority == Service.getInterruptHardwarePriority("TAMP_STAMP_IRQn")) {
			handlerCode= "HAL_RTCEx_TamperTimeStampIRQHandler";
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("OTG_HS_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_HS");
		} else if(hardPriority == Service.getInterruptHardwarePriority("OTG_FS_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_FS");
		} else if(hardPriority == Service.getInterruptHardwarePriority("OTG_FS_WKUP_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_FS");
		} else if(hardPriority == Service.getInterruptHardwarePriority("OTG_HS_WKUP_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_HS");
		} else if(hardPriority == Service.getInterruptHardwarePriority("OTG_HS_EP1_OUT_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_HS");
		} else if(hardPriority == Service.getInterruptHardwarePriority("OTG_HS_EP1_IN_IRQn")) {
			handlerCode= getUsbHandler("USB_OTG_HS");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM1_UP_TIM10_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM1", "TIM10", "TIM");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM1_BRK_TIM9_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM1", "TIM9", "TIM");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM1_TRG_COM_TIM11_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM1", "TIM11", "TIM");
		}

		else if(hardPriority == Service.getInterruptHardwarePriority("TIM8_UP_TIM13_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM8", "TIM13", "TIM");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM8_BRK_TIM12_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM8", "TIM12", "TIM");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("TIM8_TRG_COM_TIM14_IRQn")) {
			handlerCode= getTimNTimMHandler("TIM8", "TIM14", "TIM");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("ADC1_COMP_IRQn")) {
			handlerCode= buildSharedIsr("ADC", "COMP", "COMP");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("AES_RNG_LPUART1_IRQn")) {
			handlerCode= buildSharedIsr("AES", "RNG", "LPUART");
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("EXTI0_1_IRQn")) {
		handlerCode= buildExtiL0();
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("EXTI2_3_IRQn")) {
			handlerCode= buildExtiL0();
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("EXTI4_15_IRQn")) {
			handlerCode= buildExtiL0();

		}

		else if(hardPriority == Service.getInterruptHardwarePriority("DMA1_Channel2_3_IRQn")) {
			handlerCode= buildDmaL0();
		}
		else if(hardPriority == Service.getInterruptHardwarePriority("DMA1_Channel4_5_6_7_IRQn")) {
			handlerCode= buildDmaL0();
		}
		else  if(hardPriority == Service.getInterruptHardwarePriority("RCC_CRS_IRQn")) {
			handlerCode= "HAL_RCC_NMI_IRQHandler();";

		}
		else {
			handlerCode = "HAL_" + getInstance() + "_IRQHandler";
		}

		 // Cached before returning, so halHandler always mirrors the latest call.
		 halHandler = handlerCode;
		return handlerCode;
	}

	/**
	 * Derives the C handle variable name from the instance: "SPI" becomes "hspi", and any instance
	 * containing "sdio" is mapped to "hsd" instead of "hsdio".
	 */
	public String getDataInstance() {
		String lower = getInstance().toLowerCase();
		String ipKey = lower;
		if (lower.contains("sdio"))
			ipKey = "sd";
		return "h" + ipKey;
	}

	/**
	 * Reduces the vector name to the peripheral family used in HAL function names. Text after ':'
	 * is dropped, and the part before the first '_' is the starting point. OTG keeps two parts, as
	 * in "OTG_FS". The special cases below may replace it, and then up to two trailing digits are
	 * stripped, so "TIM14" becomes "TIM".
	 */
	private String getInstance() {
		String[] nameParts = name.split(":");
		String[] parts = nameParts[0].split("_");
		String instance= parts[0];
		if (parts[0].contains("OTG")) {
			instance= parts[0] + "_" + parts[1];
		} else
		{
			instance = parts[0];}
		// An SPI vector is reported as I2S when the I2S instance numbered like it (SPI1 to I2S1,
		// and so on) exists and is used. Otherwise it is reported as plain SPI.
		if (parts[0].contains("SPI")) {
			IP i2s = null;
			{
				Mcu.getMcu().getIP(instance);
				switch (instance) {
				case "SPI1":
					i2s = Mcu.getMcu().getIP("I2S1");
					break;
				case "SPI2":
					i2s = Mcu.getMcu().getIP("I2S2");
					break;
				case "SPI3":
					i2s = Mcu.getMcu().getIP("I2S3");
					break;
				default:
				}
				if (i2s != null && i2s.isUsed()) {
					instance = "I2S";
				} else {
					instance = "SPI";
				}

			}
		} else
			if (parts[0].contains("TAMP")) {
				instance = "RTCEx_TamperTimeStamp";
			} else if (parts[0].contains("RTC")) {
				// Switches on the full vector name, so only these two exact RTC names are renamed;
				// other RTC vectors keep the first name part.
				switch (name) {
				case "RTC_WKUP_IRQn":
					instance = "RTCEx_WakeUpTimer";
					break;
				case "RTC_Alarm_IRQn":
					instance = "RTC_Alarm";
					break;
				default:
					break;
				}
			}
			else if(parts[0].contains("USART") ||  parts[0].contains("UART"))
			{ IP ip = Mcu.getMcu().getIP(instance);
				Mode m = ip.getModesSet().get(0);
				switch(m.getInternalName()) {
				case "IrDA": instance= "IRDA";
				break;
				case "Synchronous": instance= "USART";
				break;
				case "SmartCard":
				case "SmartCard_With_Clock": instance= "SMARTCARD";
				break;
				default:  instance= "UART";
				break;
				}


			}

			else if (parts[0].contains("I2C")) {
				// For example, "I2C1_EV_IRQn" has its last character dropped from "I2C1" and
				// becomes "I2C_EV"; the event and error vectors keep their suffix.
				if (parts[1].contains("EV") || parts[1].contains("ER"))
					instance = parts[0].substring(0, parts[0].length()-1) + "_" + parts[1];
			}
			else if (parts[0].contains("CAN")) {
				// Drops one trailing character, so "CAN1_TX_IRQn" gives "CAN".
				instance = parts[0].substring(0, parts[0].length()-1);
			}
			if (Character.isDigit(instance.charAt(instance.length()-1)) && Character.isDigit(instance.charAt(instance.length()-2)))
				instance = instance.substring(0, instance.length()-2);
			if (Character.isDigit(instance.charAt(instance.length()-1)))
				instance = instance.substring(0, instance.length()-1);
			return instance;
	}

	public String getComment() {
		return Comment;
	}

	public String getIpName() {
		return ipName;
	}

	public void setName(String vectorName) {
		name = vectorName;
	}

	public Integer getHardwarePriority() {
		return hardPriority;
	}

	public boolean getManaged() {
		return Managed;
	}

	/**
	 * Tests exact, case-sensitive equality against each comma-separated entry of ipName.
	 */
	private boolean containsInstance(String instanceName) {
		String[] names = ipName.split(",");

		for (String name : names) {
			if (name.equals(instanceName))
				return true;
		}
		return false;
	}

	/**
	 * Reading can change state. If the vector is enabled and names peripherals other than DMA or
	 * EXTI, but none of them is a used IP apart from the NVIC and DMA services, Enable is cleared
	 * and Tainted is set before false is returned.
	 */
	public boolean getEnable() {
		if (Enable && !ipName.isEmpty() && !ipName.contains("DMA") && !ipName.contains("EXTI")) {
			for (IP ip : Mcu.getMcu().getListOfIP()) {
				if (!(ip instanceof NVICService) && !(ip instanceof DMAService) && ip.isUsed()) {
					if (containsInstance(ip.getInstanceName()))
						return true;
				}
			}


			Tainted = true;
			Enable = false;
		}
		return Enable;
	}

	public void setManaged(boolean Managed) {
		this.Managed = Managed;
	}

	public String getName() {
		return name;
	}

	/**
	 * Does nothing when the value is unchanged; otherwise Tainted becomes true and the owning
	 * service is told of the modification.
	 */
	public void setInterruptEnabled(boolean enabled) {
		if (Enable != enabled) {
			Tainted = (Enable != enabled);
			Enable = enabled;
			if (Service != null) {
				Service.setModified();
			}
		}
	}

	public int getInterruptPremptionPriority() {
		return preemptPriority;
	}
	public int getInterruptSubPriority(){
		return subPriority;
	}

	public int getInterruptGroupPriority(){
		return groupPriority;
	}
	/**
	 * Tainted reflects only this call, so setting the same value again resets it to false. The
	 * same holds for the sub and group setters.
	 */
	public void setInterruptPremptionPriority(int preemptPriority) {
		Tainted = (this.preemptPriority != preemptPriority);
		this.preemptPriority = preemptPriority;
	}
	public void setInterruptSubPriority(int subPriority){
		Tainted = (this.subPriority != subPriority);
		this.subPriority = subPriority;
	}
	public void setInterruptGroupPriority(int groupPriority){
		Tainted = (this.groupPriority != groupPriority);
		this.groupPriority = groupPriority;
	}
	/**
	 * Sets all three values together and, unlike setInterruptEnabled, does not notify Service.
	 */
	public void setInterruptParameters(boolean enabled, int preemptPriority, int subPriority){
		Tainted = (Enable != enabled || this.subPriority != subPriority || this.preemptPriority!= preemptPriority) ;
		this.Enable = enabled;
		this.subPriority = subPriority;
		this.preemptPriority = preemptPriority;

	}

	@Override
	public int compareTo(Object o) {
		if (o == null) return -1;
		return Integer.compare(this.getEffectivePriority(), ((NvicVector)o).getEffectivePriority());
	}
	/**
	 * Used for vectors shared by two timers: a HAL call is emitted for each timer that is in use.
	 * For TIM1_UP_TIM10_IRQn with both timers used, the result is the clear-pending line followed
	 * by HAL_TIM_IRQHandler(&htim1); and HAL_TIM_IRQHandler(&htim10);. If neither is used, only
	 * the clear line remains.
	 */
	private String getTimNTimMHandler(String TimN, String TimM, String ShortName) {

		boolean tim1 = NVICService.ipIsUsed(TimN);
		boolean tim2 = NVICService.ipIsUsed(TimM);
		String c =  "HAL_NVIC_ClearPendingIRQ("+ getName()+")"+";\n#t";

		if(tim1 && tim2) {
			c +=  "HAL_"+ShortName+"_IRQHandler(&h"+TimN.toLowerCase()+");\n#tHAL_"+ShortName+"_IRQHandler(&h"+TimM.toLowerCase()+");";
		}
		else if(tim1) {
			c +=  "HAL_"+ShortName+"_IRQHandler(&h"+TimN.toLowerCase()+")"+";";
		}
		else if(tim2) {
			c +=  "HAL_"+ShortName+"_IRQHandler(&h"+TimM.toLowerCase()+")"+";";
		}
		return c;
	}


	/**
	 * Used for vectors shared by three peripherals. The ip1..ip3 arguments decide which ones are
	 * emitted and supply the handle names. The HAL family names come from the matching entries of
	 * ipName, so ipName must list at least as many entries as the code indexes.
	 */
	private String buildSharedIsr(String ip1, String ip2, String ip3) {

		boolean ip1Used = NVICService.ipIsUsed(ip1);
		boolean ip2Used = NVICService.ipIsUsed(ip2);
		boolean ip3Used = NVICService.ipIsUsed(ip3);
		String n[]={};
		n = ipName.split(",");
		for(int i=0;i<n.length;i++) {
			// Strips only the last character of an entry ending in a digit: "ADC1" becomes "ADC",
			// but "TIM10" would become "TIM1".
			if(n[i].matches(".*[0-9]+")) {
				n[i]=n[i].substring(0, n[i].length()-1);
			}
		}
		String c =  "HAL_NVIC_ClearPendingIRQ("+ getName()+")"+";\n#t";

		// The seven branches cover every non-empty combination of used peripherals, emitted in
		// argument order. For ipName "ADC1,ADC2,ADC3" with ADC1 and ADC3 used, the code calls
		// HAL_ADC_IRQHandler on &hadc1 and then on &hadc3.
		if(ip1Used && !ip2Used && !ip3Used) {
			c +=  "HAL_"+n[0]+"_IRQHandler(&h"+ip1.toLowerCase()+");";
		}
		else if(!ip1Used && !ip2Used && ip3Used) {
			c +=  "HAL_"+n[2]+"_IRQHandler(&h"+ip3.toLowerCase()+");";
		}
		else if(!ip1Used && ip2Used && !ip3Used) {
			c +=  "HAL_"+n[1]+"_IRQHandler(&h"+ip2.toLowerCase()+");";
		}
		else if(ip1Used && !ip2Used && ip3Used) {
			c +=  "HAL_"+n[0]+"_IRQHandler(&h"+ip1.toLowerCase()+")"+";\n#t"+"HAL_"+n[2]+"_IRQHandler(&h"+ip3.toLowerCase()+");";
		}
		else if(!ip1Used && ip2Used && ip3Used) {
			c +=  "HAL_"+n[1]+"_IRQHandler(&h"+ip2.toLowerCase()+")"+";\n#t"+"HAL_"+n[2]+"_IRQHandler(&h"+ip3.toLowerCase()+");";
		} else if(ip1Used && ip2Used && !ip3Used) {
			c +=  "HAL_"+n[0]+"_IRQHandler(&h"+ip1.toLowerCase()+")"+";\n#t"+"HAL_"+n[1]+"_IRQHandler(&h"+ip2.toLowerCase()+");";
		}
		else if(ip1Used && ip2Used && ip3Used) {
			c +=  "HAL_"+n[0]+"_IRQHandler(&h"+ip1.toLowerCase()+")"+";\n#t"+"HAL_"+n[1]+"_IRQHandler(&h"+ip2.toLowerCase()+")"+";\n#t"+"HAL_"+n[2]+"_IRQHandler(&h"+ip3.toLowerCase()+");";
		}


		return c;
	}


	/**
	 * Any mode whose internal name starts with "Host" or "OTG/Dual" selects the host controller
	 * handler. Once found, it is not overturned by later modes. A missing IP falls back to the
	 * device handler.
	 */
	private String getUsbHandler(String Pattern) {
		String c;
		boolean host = false;
		IP usb=Mcu.getMcu().getIP(Pattern);
		if(usb!=null) {
			for (Mode m : usb.getModesSet()) {
				if(!host)
					host=m.getInternalName().matches("Host.*");
				if(!host)
					host=m.getInternalName().matches("OTG/Dual.*");
			}
		}
		if(host)
			c = "HAL_HCD_IRQHandler";
		else
			c = "HAL_PCD_IRQHandler";
		return c;

	}
	/**
	 * Vectors 0 to 4 each serve one fixed pin. For the shared 9_5 and 15_10 vectors, the code
	 * scans the pins carrying an EXTI signal and emits one HAL call per such pin number in the
	 * vector's range. An Instance other than 0 to 5 or 10 returns "".
	 */
	private String buildExti(int Instance)
	{
		String c = "";
		boolean[] exti_enabled = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
		for (int i = 0;i < 16;i ++)
			exti_enabled[i] = false;
		if (Instance > 4) {
			for (Pin pin : Mcu.getMcu().getPins()) {
				for (Signal si : pin.getMappedSignals()) {
					if (si.getName().contains("EXTI")) {
						try {
							// Takes the digits after the first two characters of the pin name, so
							// "PC13" yields 13. A name that does not parse, or a number beyond 15,
							// throws; the catch swallows it and the pin is skipped.
							int i = Integer.parseInt(pin.getName().replaceFirst("..([0-9]+).*", "$1"));
							exti_enabled[i] = true;
						}
						catch (Exception e) {
						}
					}
				}
			}
		}
		switch (Instance) {
		case 0:
			c = "HAL_NVIC_ClearPendingIRQ(EXTI0_IRQn);\n#t";
			c += "HAL_GPIO_EXTI_IRQHandler(GPIO_PIN_0);";
			break;
		case 1:
			c = "HAL_NVIC_ClearPendingIRQ(EXTI1_IRQn);\n#t";
			c += "HAL_GPIO_EXTI_IRQHandler(GPIO_PIN_1);";
			break;
		case 2:
			c = "HAL_NVIC_ClearPendingIRQ(EXTI2_IRQn);\n#t";
			c += "HAL_GPIO_EXTI_IRQHandler(GPIO_PIN_2);";
			break;
		case 3:
			c = "HAL_NVIC_ClearPendingIRQ(EXTI3_IRQn);\n#t";
			c += "HAL_GPIO_EXTI_IRQHandler(GPIO_PIN_3);";
			break;
		case 4:
			c = "HAL_NVIC_ClearPendingIRQ(EXTI4_IRQn);\n#t";
			c += "HAL_GPIO_EXTI_IRQHandler(GPIO_PIN_4);";
			break;
		case 5:
				c="HAL_NVIC_ClearPendingIRQ(EXTI9_5_IRQn);";
				if (exti_enabled[5])
			c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_5);";
				if (exti_enabled[6])
			c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_6);";
				if (exti_enabled[7])
					c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_7);";
				if (exti_enabled[8])
					c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_8);";
				if (exti_enabled[9])
					c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_9);";
		    break;
		case 10:
			c="HAL_NVIC_ClearPendingIRQ(EXTI15_10_IRQn);";
			if (exti_enabled[10])
	c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_10);";
			if (exti_enabled[11])
		c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_11);";
			if (exti_enabled[12])
		c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_12);";
			if (exti_enabled[13])
		c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_13);";
			if (exti_enabled[14])
		c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_14);";
			if (exti_enabled[15])
		c+="\n#tHAL_GPIO_EXTI_IRQHandler(GPIO_PIN_15);";
		    break;
		}
		return c;
	}

	/**
	 * Fault and debug vectors get an endless loop body so execution halts there.
	 */
	private String getWhile1() {
		return "while (1)\n#t{\n#t}\n#t";
	}

	/**
	 * The stream index comes from the DMA1 lookup when it matches and otherwise from DMA2, then
	 * names the stream, as in "DMA2_Stream0". A stream with no DMA request configured gets only
	 * the clear-pending line.
	 */
	private String buildDmaIsr(int hardPriority, String Instance) {
		String c = "";
		int Channel;
		if(Dma1Channel(hardPriority)>=0) {
			Channel=Dma1Channel(hardPriority);
		}
		else {
			Channel=Dma2Channel(hardPriority);
		}
		String name = Instance + "_Stream"+ Channel;
		DMAService dma = Service.getDMAService();
		DMARequestConfig request = dma.getRequestConfig(name);
		c = "HAL_NVIC_ClearPendingIRQ("+name+"_IRQn);\n#t";
		if(request!=null) {
			// A memory-to-memory request can sit on several streams, so its handle name gets the
			// lowercased stream name appended, for example "_dma2_stream0".
			if(!request.getRequestName().equals("MEMTOMEM"))
				c+="HAL_DMA_IRQHandler(&hdma_"+request.getCCodeRequestName()+");";
			else
				c+="HAL_DMA_IRQHandler(&hdma_"+request.getCCodeRequestName()+"_"+name.toLowerCase()+");";
		}
		return c;
	}

	/**
	 * Block A is selected only by the first mode; block B by either of the first two modes.
	 * substring(3) keeps the instance digit, so "SAI1" gives handles hsai_BlockA1 and
	 * hsai_BlockB1. The IP must exist with at least one mode.
	 */
	private String buidSaiIsr(String name) {
		String c = "";
		IP ip = Mcu.getMcu().getIP(name);
		Mode m1 = ip.getModesSet().get(0);
		boolean sai_a=false;
		boolean sai_b=false;
		Mode m2;
		if(ip.getModesSet().size()==2)
			m2 = ip.getModesSet().get(1);
		else
			m2=null;
		if(m1.getInternalName().contains("A"))
			sai_a=true;
		if(m1.getInternalName().contains("B"))
			sai_b=true;
		if(m2!=null)
			if(m2.getInternalName().contains("B"))
				sai_b=true;
		c = "HAL_NVIC_ClearPendingIRQ("+name+"_IRQn);\n#t";
		if(sai_a && sai_b)
		{
			c += "HAL_SAI_IRQHandler(&hsai_BlockA"+name.substring(3)+")"+";\n#t"+"HAL_SAI_IRQHandler(&hsai_BlockB"+name.substring(3)+");";
		} else if(sai_a && !sai_b) {
			c += "HAL_SAI_IRQHandler(&hsai_BlockA"+name.substring(3)+");";
		}
		else if(!sai_a && sai_b) {
			c += "HAL_SAI_IRQHandler(&hsai_BlockB"+name.substring(3)+");";
		}
		return c;
	}
	/**
	 * Emits the DAC call when any DAC mode uses output 1 or 2, and the TIM6 call when TIM6 is in
	 * use, DAC first. If neither applies, only the clear line is emitted.
	 */
	private String buildDacTim6Isr() {
		String c = "";
		IP daci = Mcu.getMcu().getIP("DAC");
		boolean dac = false;
		boolean tim6 = false;
		tim6 = NVICService.ipIsUsed("TIM6");
		if(daci!=null) {
			List<Mode> lm = daci.getModesSet();
			for (Mode mode : lm) {
				if(mode.getInternalName().contains("DAC_OUT1")) {
					dac = true;
				}
				if(mode.getInternalName().contains("DAC_OUT2")) {
					dac = true;
				}
			}
		}
		c = "HAL_NVIC_ClearPendingIRQ(TIM6_DAC_IRQn);\n#t";
		if(dac && !tim6) {
			c += "HAL_DAC_IRQHandler(&hdac);";
		} else if(dac && tim6) {
			c += "HAL_DAC_IRQHandler(&hdac)"+";\n#t"+"HAL_TIM_IRQHandler(&htim6);";
		}
		else if(!dac && tim6) {
			c += "HAL_TIM_IRQHandler(&htim6);";
		}
		 return c;
	}

	/**
	 * Emits one HAL call per recognised memory in the IP's memory list. The entry at the last
	 * index gets no trailing "\n#t", so the generated block ends cleanly. Unrecognised entries add
	 * nothing but still advance the index.
	 */
	private String buildFmscIsr(String fmc) {
		String c = "";
		c = "HAL_NVIC_ClearPendingIRQ("+fmc+"_IRQn);\n#t";
		IP f = Mcu.getMcu().getIP(fmc);
		List<String> memories = f.getMemoryList();
		int count = memories.size()-1;
		int i=0;
		for (String mem : memories) {
			if(mem.contains("NAND1")) {
				if(i==count)
					c+="HAL_NAND_IRQHandler(&hnand1);";
				else
					c+="HAL_NAND_IRQHandler(&hnand1);\n#t";
			} else if(mem.contains("NAND2")) {
				if(i==count)
					c+="HAL_NAND_IRQHandler(&hnand2);";
				else
					c+="HAL_NAND_IRQHandler(&hnand2);\n#t";
			}
			else if(mem.contains("SDRAM1")) {
				if(i==count)
					c+="HAL_SDRAM_IRQHandler(&hsdram1);";
				else
					c+="HAL_SDRAM_IRQHandler(&hsdram1);\n#t";
			}
			else if(mem.contains("SDRAM2")) {
				if(i==count)
					c+="HAL_SDRAM_IRQHandler(&hsdram2);";
				else
					c+="HAL_SDRAM_IRQHandler(&hsdram2);\n#t";
			}
			else if(mem.contains("PCCARD")) {
				if(i==count)
					c+="HAL_PCCARD_IRQHandler(&hpccard);";
				else
					c+="HAL_PCCARD_IRQHandler(&hpccard);\n#t";
			}
			i++;
		}
		return c;
	}
	/**
	 * True for vectors from Stream0 to Stream6 inclusive, and also for the Stream7 vector, which
	 * is tested on its own.
	 */
	private boolean isDma1Channel(int hardPriority) {
		return ((hardPriority >= Service
				.getInterruptHardwarePriority("DMA1_Stream0_IRQn")
				&& hardPriority <= Service
				.getInterruptHardwarePriority("DMA1_Stream6_IRQn"))
				|| hardPriority == Service
				.getInterruptHardwarePriority("DMA1_Stream7_IRQn"));
	}

	/**
	 * Tests two inclusive ranges, Stream0 to Stream4 and Stream5 to Stream7; each range assumes
	 * its vector numbers in between belong to DMA2.
	 */
	private boolean isDma2Channel(int hardPriority) {
		return ((hardPriority >= Service
				.getInterruptHardwarePriority("DMA2_Stream0_IRQn") && hardPriority <= Service
				.getInterruptHardwarePriority("DMA2_Stream4_IRQn")) || (hardPriority >= Service.getInterruptHardwarePriority("DMA2_Stream5_IRQn") && hardPriority <= Service
				.getInterruptHardwarePriority("DMA2_Stream7_IRQn")));
	}
	/**
	 * Maps a vector number to its DMA1 stream index 0 to 7, or -1 when none matches; buildDmaIsr
	 * uses -1 to fall back to DMA2.
	 */
	private int Dma1Channel(int hardPriority) {
		int current=-1;
		if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream0_IRQn")) {
			current=0;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream1_IRQn")) {
			current=1;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream2_IRQn")) {
			current=2;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream3_IRQn")) {
			current=3;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream4_IRQn")) {
			current=4;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream5_IRQn")) {
			current=5;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream6_IRQn")) {
			current=6;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA1_Stream7_IRQn")) {
			current=7;
		}
		return current;
	}

	/**
	 * Same mapping for DMA2 streams, with -1 for no match.
	 */
	private int Dma2Channel(int hardPriority) {
		int current=-1;
		if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream0_IRQn")) {
			current=0;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream1_IRQn")) {
			current=1;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream2_IRQn")) {
			current=2;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream3_IRQn")) {
			current=3;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream4_IRQn")) {
			current=4;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream5_IRQn")) {
			current=5;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream6_IRQn")) {
			current=6;
		} else if (hardPriority == Service.getInterruptHardwarePriority("DMA2_Stream7_IRQn")) {
			current=7;
		}
		return current;
	}
}
