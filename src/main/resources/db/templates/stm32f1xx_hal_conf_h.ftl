<@common.halConf "STM32F1"/>
