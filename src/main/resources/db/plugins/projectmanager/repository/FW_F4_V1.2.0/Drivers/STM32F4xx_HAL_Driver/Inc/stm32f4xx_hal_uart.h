/* stm32f4xx_hal_uart.h: placeholder of a firmware library header (stand-in package) */
