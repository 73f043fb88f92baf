<@common.halConf "STM32F4"/>
