<@common.interruptFile "STM32F1"/>
