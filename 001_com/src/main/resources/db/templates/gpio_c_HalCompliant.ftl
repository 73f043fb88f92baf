<@common.gpioInit "static "/>
