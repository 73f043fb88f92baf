<@common.interruptFile "STM32F4"/>
