/* stm32f4xx_hal_uart.c: placeholder of a firmware library source (stand-in package) */
