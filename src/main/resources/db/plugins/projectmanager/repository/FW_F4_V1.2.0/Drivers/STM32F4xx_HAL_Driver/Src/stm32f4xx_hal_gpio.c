/* stm32f4xx_hal_gpio.c: placeholder of a firmware library source (stand-in package) */
