/* stm32f4xx_hal_gpio.h: placeholder of a firmware library header (stand-in package) */
